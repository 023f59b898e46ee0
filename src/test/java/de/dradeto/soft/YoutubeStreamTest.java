/*
 * Serves a fixed two-line stream list from a local HTTP server and writes that server's address
 * into the host URL preference. It then calls YoutubeExtractor directly and checks that the line
 * whose format code equals the asked one is picked. A code that matches no line gives null. setUp
 * starts a server on a fresh port for each test, and tearDown stops it.
 */
package de.dradeto.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.dradeto.soft.youtube.YoutubeExtractor;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The YouTube stream pick against the backend's stream list. */
// StreamApp.onCreate's first statement reads a system service by a hidden name and stops: a plain Application hosts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoutubeStreamTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the loopback address keeps the server
        // local. The second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/vid42", (HttpExchange exchange) -> {
            // Each line holds a format code, a space and a stream URL. Format 22 sits on the
            // second line, so a pick that simply took the first line would fail the test.
            byte[] body = "18 http://cdn/vid42-360.mp4\n22 http://cdn/vid42-720.mp4\n".getBytes("UTF-8");
            // The exact body length is sent as the content length, so the whole array is written
            // before the exchange is closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppSettings.KEY_HOST_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    // VideoLoadTask, the app's caller, passes a hidden format (its decodedStrings), so the extractor is called here directly.
    @Test
    public void picksTheStreamOfTheAskedFormat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Expects the second line's URL, because its code is exactly "22".
        assertEquals("http://cdn/vid42-720.mp4", YoutubeExtractor.extractStreamUrl(app, "22", true, "vid42"));
        // a missing format, though a prefix of a listed one
        assertNull(YoutubeExtractor.extractStreamUrl(app, "2", true, "vid42"));
    }
}
