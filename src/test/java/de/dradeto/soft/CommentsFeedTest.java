/*
 * Drives two comments pages end to end through a local HTTP server. The first fetch returns a page
 * with a next key and nested replies, and the test checks the parsed Feed in RestClient's cache;
 * it then follows that key to the last page. The DialogHost stub only collects RequestResults, and
 * awaitResults turns the asynchronous fetch into a wait by pumping the main looper until the
 * expected count arrives. Setup points the host_url preference at the server; teardown empties the
 * singleton's cache and stops the server.
 */
package de.dradeto.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.dradeto.soft.rest.RequestResult;
import de.dradeto.soft.rest.DialogHost;
import de.dradeto.soft.rest.Feed;
import de.dradeto.soft.rest.RestClient;
import de.dradeto.soft.rest.TreeNode;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Comments pages through RestClient.fetchForUser and JsonPostTask into Feeds of TreeNodes. */
// StreamApp.onCreate's first statement reads a system service by a hidden name and stops: a plain Application hosts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentsFeedTest {
    /**
     * The first comment has replies re1 then re2, which must come back in that order; the second
     * comment has no "replies" key at all.
     */
    private static final String PAGE1 = "{\"next\": \"p2\", \"comments\": [{\"avatar\": \"http://a/1.png\", \"date\": \"2014-05-01\","
            + " \"body\": \"<b>first</b>\", \"replies\": [{\"avatar\": \"http://a/2.png\", \"date\": \"2014-05-02\", \"body\": \"re1\"},"
            + " {\"avatar\": \"http://a/5.png\", \"date\": \"2014-05-05\", \"body\": \"re2\"}]},"
            + " {\"avatar\": \"http://a/3.png\", \"date\": \"2014-05-03\", \"body\": \"second\"}]}";
    /**
     * An empty next key marks the last page.
     */
    private static final String PAGE2 = "{\"next\": \"\", \"comments\": [{\"avatar\": \"http://a/4.png\", \"date\": \"2014-05-04\", \"body\": \"last\"}]}";

    private HttpServer server;
    /**
     * Filled by the host's onResult; awaitResults polls its size.
     */
    private final List<RequestResult> results = new ArrayList<RequestResult>();

    // YoutubeCommentsDialog, the app's host, stops at construction: it reads the LayoutInflater service by a hidden name.
    private final DialogHost host = new DialogHost() {
        public AlertDialog.Builder getBuilder() {
            return new AlertDialog.Builder(RuntimeEnvironment.getApplication());
        }

        public void onResult(RequestResult component) {
            results.add(component);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/comments", (HttpExchange exchange) -> {
            String query = exchange.getRequestURI().getQuery();
            // Only the queries page=p1 and page=p2 get pages; any other query gets an empty JSON
            // object.
            byte[] body = ("page=p1".equals(query) ? PAGE1 : "page=p2".equals(query) ? PAGE2 : "{}").getBytes("UTF-8");
            // The exact body length is sent, so the response goes out with a fixed length rather
            // than chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        // commit writes synchronously, so the host URL is in place before the first fetch builds
        // its URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("host_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        // RestClient is a process-wide singleton; without clearing, pages would carry into the
        // next test and getPage(0) would return a stale page.
        RestClient.getInstance().clearEntries();
        server.stop(0);
    }

    @Test
    public void pagesBecomeFeedsWithTheNextKey() throws Exception {
        RestClient client = RestClient.getInstance();
        // The fetch completes asynchronously; awaitResults waits for the host's callback.
        client.fetchForUser("p1", host);
        awaitResults(1);
        assertEquals(ResultType.PAGE, results.get(0).getResultType());
        // Index 0 holds this page because tearDown left the cache empty.
        Feed first = client.getPage(0);
        assertTrue(first.hasNextPage());
        assertEquals("p2", first.getNextKey());
        assertEquals(2, first.getItems().size());
        TreeNode comment = first.getItems().get(0);
        assertEquals("http://a/1.png", comment.getTitle());
        assertEquals("2014-05-01", comment.getValue());
        assertEquals("<b>first</b>", comment.getKey());
        assertEquals(2, comment.getChildren().size());
        assertEquals("re1", comment.getChildren().get(0).getKey());
        assertEquals("re2", comment.getChildren().get(1).getKey());
        // CommentAdapter's view type: 1 (isExpanded) for a reply
        assertFalse(comment.isExpanded());
        assertTrue(comment.getChildren().get(0).isExpanded());
        assertEquals("second", first.getItems().get(1).getKey());

        // The second page is appended at index 1.
        client.fetchForUser(first.getNextKey(), host);
        awaitResults(2);
        Feed last = client.getPage(1);
        assertFalse(last.hasNextPage());
        assertEquals("last", last.getItems().get(0).getKey());
    }

    private void awaitResults(int count) throws InterruptedException {
        // Waits up to 10 seconds and idles the main looper on every 20 ms pass so that posted
        // callbacks run. The final equality also fails if more results than expected arrived.
        long deadline = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, results.size());
    }
}
