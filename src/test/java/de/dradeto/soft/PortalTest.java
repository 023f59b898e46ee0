/*
 * Runs Portal activities against a local backend. The backend answers each path from the answers
 * map, logs every request with its Cookie header, and replies 503 with a session cookie to any
 * path that has no answer. Each test registers the bodies it needs, drives Portal through its
 * static entry points, menu or dialogs, and then checks started activities, toasts, dialogs or the
 * request log. await turns asynchronous steps into bounded waits by idling the main looper, and
 * stoppedIn turns an expected NullPointerException inside a named class into a boolean.
 */
package de.dradeto.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.cast.MediaInfo;
import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.notification.a;
import com.google.sample.castcompanionlibrary.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import de.dradeto.soft.rest.RequestType;
import de.dradeto.soft.rest.RestClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// StreamApp.onCreate's first statement reads a system service by a hidden name and stops
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to it while test code reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    // path -> body; the start list ("/") answers 503 with a body that is no XML, so the list document is null
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    /**
     * nanoTime makes the cookie value differ for each test instance, so a match proves the cookie
     * came from this run's server.
     */
    private final String session = "s" + System.nanoTime();
    // never fetched; off the backend's base URL, which VideoEntry.setUrl would turn into a list
    private static final String VIDEO = "http://127.0.0.1/video.mp4";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the cast manager is one a process: each test starts without it, so with no device connected and no screen counted
        for (Field manager : new Field[] {VideoCastManager.class.getDeclaredField("instance"), StreamApp.class.getDeclaredField("castManager")}) {
            // Both are private static fields; setAccessible lets the test null them.
            manager.setAccessible(true);
            manager.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        // Port 0 picks a free port, which base() reads back.
        startServer(0);
        // The host URL must be saved before any Portal starts, because a new Portal requests its
        // start page at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppSettings.KEY_HOST_URL, base()).commit();
    }

    @After
    public void tearDown() {
        // Null only if setUp failed before startServer assigned it.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void linkGoesOutWithTheSessionCookieAndPlays() {
        // startPortal returns once the start list request has failed; that unanswered request is
        // also the one that received the session cookie.
        Portal portal = startPortal();
        answers.put("/link", VIDEO);
        Portal.loadUrlFor(portal, base() + "link", RequestType.LINK);
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Log lines read "<URI> Cookie=<header>", so this proves the cookie from the start page's
        // response went out with the link request.
        assertTrue(requests.contains("/link Cookie=session=" + session));
        // The link's body is the video URL, which Portal plays by starting an activity with it as
        // the data.
        assertEquals(VIDEO, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void itemPlaysInTheSavedPlayerUntilTheRouteItemConnectsAndAgainAfterTheDisconnect() {
        Portal portal = startPortal();
        // Saves a local player, so playback without a cast device targets its package.
        AppSettings.setVideoPlayer(app, "Example Player", "org.example.player", "org.example.player.App");
        VideoEntry item = new VideoEntry();
        item.setUrl(VIDEO);
        Portal.handleItem(portal, item);
        Intent local = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, local.getAction());
        assertEquals("org.example.player", local.getPackage());

        Menu menu = optionsMenu(portal);
        // The first route action connects, so the next item goes to VideoCastControllerActivity
        // with the video as its media content id.
        menu.performIdentifierAction(R.id.media_route_menu_item, 0);
        Portal.handleItem(portal, item);
        Intent cast = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCastControllerActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(VIDEO, Utils.bundleToMediaInfo(
                cast.getBundleExtra(VideoCastManager.EXTRA_MEDIA)).getContentId());

        // A second route action on a connected session opens the controller dialog; its Disconnect
        // button is found by its text after the looper idles.
        menu.performIdentifierAction(R.id.media_route_menu_item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> disconnect = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(disconnect, "Disconnect", View.FIND_VIEWS_WITH_TEXT);
        disconnect.get(0).performClick();
        Portal.handleItem(portal, item);
        // After the disconnect the same item goes back to the saved local player.
        assertEquals("org.example.player", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void castMediaIsInTheNotificationWhileNoScreenShows() throws Exception {
        ActivityController<Portal> screen = Robolectric.buildActivity(Portal.class).setup();
        VideoCastManager.getInstance().loadMedia(new MediaInfo.Builder(VIDEO).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).build(), true, 0);
        a service = Robolectric.buildService(a.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertNull(shadowOf(service).getLastForegroundNotification());
        // Pausing the only Portal screen leaves no screen showing.
        screen.pause();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    // the dialog is built once the first page is cached, and stops there at its hidden LayoutInflater service name
    @Test
    public void commentsFirstPageIsCachedBeforeTheDialogIsBuilt() {
        Portal portal = startPortal();
        // An empty last page is enough: the test only needs page 0 to exist.
        answers.put("/comments", "{\"next\": \"\", \"comments\": []}");
        VideoEntry item = new VideoEntry();
        item.setUrl("http://127.0.0.1/watch?v=vid42");
        Portal.handleItem(portal, item);
        portal.showYoutubeDialog();
        // A condition that never holds makes await idle the looper for up to 10 seconds, so posted
        // work runs until the dialog's construction throws; if nothing throws, stoppedIn returns
        // false and the test fails.
        assertTrue(stoppedIn(() -> await(() -> false), "YoutubeCommentsDialog"));
        assertNotNull(RestClient.getInstance().getPage(0));
    }

    @Test
    public void pushedLinkPlaysAfterTheCountdownUnlessCancelled() {
        Portal portal = startPortal();
        answers.put("/link", VIDEO);
        AlertDialog dialog = pushLink(portal);
        // Cancelled first: 8 seconds later nothing has started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog = pushLink(portal);
        // The countdown ends between 6 and 8 seconds: the dialog still shows at 6, and at 8 it is
        // gone and the video has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertEquals(VIDEO, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouriteAddToastsTheTitleOrTheServersMessage() {
        Portal portal = startPortal();
        VideoEntry item = new VideoEntry();
        item.setTitle("News");
        item.setUrl("key1");
        String ok = String.format(portal.getString(R.string.fav_add_ok), "News");
        // With code 0 the toast shows fav_add_ok filled with the item's title; with a non-zero
        // code (3 below) it shows the server's message as is.
        answers.put("/favorite/add", "<result><code>0</code><message>done</message></result>");
        Portal.addFavoriteItem(portal, item);
        assertTrue(await(() -> ok.equals(ShadowToast.getTextOfLatestToast())));

        answers.put("/favorite/add", "<result><code>3</code><message>wrong password</message></result>");
        Portal.addFavoriteItem(portal, item);
        assertTrue(await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void startListWithBackendDownOffersARetryThatAsksAgain() throws IOException {
        // The port is kept so that the restarted server sits at the same base URL that the
        // preference holds.
        int port = server.getAddress().getPort();
        server.stop(0);
        Portal portal = Robolectric.buildActivity(Portal.class).setup().get();
        String retry = portal.getString(R.string.connection_lost_retry);
        // With nothing listening the start list fails and the text view shows the retry string.
        assertTrue(await(() -> retry.equals(Portal.getTextView(portal).getText().toString())));

        startServer(port);
        Portal.getTextView(portal).performClick();
        // "/ " with the space matches only the root path's log line, not "/link" or any other
        // path.
        assertTrue(await(() -> requests.stream().anyMatch(r -> r.startsWith("/ "))));
    }

    @Test
    public void exitFinishesEveryPortal() {
        // Two Portals exist; exitApp on one of them must finish both.
        Portal other = startPortal();
        Portal portal = Robolectric.buildActivity(Portal.class).setup().get();
        portal.exitApp();
        // Idling runs whatever exitApp posted before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void routeItemShowsTheControllerThatFollowsAndSteersTheDevice() throws Exception {
        Portal portal = startPortal();
        // The first route action connects and the second opens the controller dialog.
        optionsMenu(portal).performIdentifierAction(R.id.media_route_menu_item, 0);
        optionsMenu(portal).performIdentifierAction(R.id.media_route_menu_item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoMediaRouteControllerDialog && dialog.isShowing());
        // With no media loaded the dialog shows its empty view.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.emptyView).getVisibility());

        VideoCastManager.getInstance().loadMedia(new MediaInfo.Builder(VIDEO).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).build(), true, 0);
        View playPause = dialog.findViewById(R.id.playPauseView);
        assertEquals(View.VISIBLE, playPause.getVisibility());
        playPause.performClick();
        assertEquals(3, VideoCastManager.getInstance().getPlaybackStatus());

        // Tapping the text area closes the dialog and opens the cast controller activity for the
        // loaded video.
        dialog.findViewById(R.id.textContainer).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(VIDEO, Utils.bundleToMediaInfo(
                shadowOf(app).getNextStartedActivity().getBundleExtra(VideoCastManager.EXTRA_MEDIA)).getContentId());
    }

    @Test
    public void lockedItemAsksForTheCodeUntilOneIsSavedThenCarriesIt() {
        Portal portal = startPortal();
        VideoEntry item = new VideoEntry();
        item.setUrl(base() + "locked");
        item.setLocked(true);
        // the code is asked for: ParentPassDialog's inflater service has a hidden name
        assertTrue(stoppedIn(() -> Portal.handleItem(portal, item), "ParentPassDialog"));
        // Once the code is saved, handling the same item sends it as the code query parameter.
        AppSettings.saveParentCode(portal, "1234");
        Portal.handleItem(portal, item);
        assertTrue(await(() -> requests.stream().anyMatch(r -> r.startsWith("/locked?code=1234 "))));
        // Exactly one /locked request was made: the first attempt, which stopped at the code
        // dialog, sent none.
        assertEquals(1, requests.stream().filter(r -> r.startsWith("/locked")).count());
    }

    @Test
    public void tappedExpandedItemOpensItsListForTheQualityChoice() {
        Portal portal = startPortal();
        VideoEntry item = new VideoEntry();
        item.setUrl(base() + "expanded");
        item.setExpanded(true);
        // a loaded list stops at ItemListAdapter's hidden colour: the item goes in through a plain adapter
        ((ListView) Portal.getItemList(portal)).setAdapter(new ArrayAdapter<VideoEntry>(portal,
                android.R.layout.simple_list_item_1, Collections.singletonList(item)));
        // QualityDialog's inflater service has a hidden name
        assertTrue(stoppedIn(() -> Portal.onItemTap(portal, 0), "QualityDialog"));
        // The tap also requests the item's own URL.
        assertTrue(await(() -> requests.stream().anyMatch(r -> r.startsWith("/expanded "))));
    }

    @Test
    public void playlistDialogOffersTheFetchedFileToThePickedPlayer() throws IOException {
        Portal portal = startPortal();
        // /playlist has no answer yet, so the 503 leads to the connection_error toast.
        portal.showPlaylistPlayerDialog();
        String failed = portal.getString(R.string.connection_error);
        assertTrue(await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));

        // Now that it is answered, the body is saved to PLAYLIST_FILE in the app's files directory
        // and a player list dialog appears.
        answers.put("/playlist", "#EXTM3U\n" + VIDEO + "\n");
        portal.showPlaylistPlayerDialog();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        File file = new File(portal.getFilesDir(), Portal.PLAYLIST_FILE);
        assertEquals("#EXTM3U\n" + VIDEO + "\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
        // The intent points at the saved file and targets the package stored as the picked entry's
        // key.
        assertEquals(((PortalItem) dialog.getListView().getAdapter().getItem(0)).key, intent.getPackage());
    }

    // the job stops at a null that a hidden value leaves, in the named class
    private static boolean stoppedIn(Runnable job, String className) {
        try {
            job.run();
            return false;
        } catch (NullPointerException e) {
            // The match is on the class-name suffix, so only the named class counts:
            // "de.x.QualityDialog" matches, while "de.x.QualityDialog$1" does not.
            return Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("." + className));
        }
    }

    // the push's type is set, then its link loads: the countdown dialog shows
    private AlertDialog pushLink(Portal portal) {
        Portal.setPendingAction(portal, "play");
        Portal.loadUrlFor(portal, base() + "link", RequestType.LINK);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The reset makes the next pushLink wait for a new dialog instead of finding this one.
        ShadowAlertDialog.reset();
        return dialog;
    }

    // a Portal whose start list has come back (null: the retry text)
    private Portal startPortal() {
        Portal portal = Robolectric.buildActivity(Portal.class).setup().get();
        String retry = portal.getString(R.string.connection_lost_retry);
        // The start list answers 503, so the retry text marks its return; waiting for it places
        // the test after the start request and its Set-Cookie.
        assertTrue(await(() -> retry.equals(Portal.getTextView(portal).getText().toString())));
        return portal;
    }

    // the menu that the menu key opens, its route item set up by the cast manager
    private static Menu optionsMenu(Portal portal) {
        portal.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(portal).getOptionsMenu();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void startServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The URI includes the query, so a line reads like "/locked?code=1234
            // Cookie=session=s1"; with no cookie the header part is "null".
            requests.add(exchange.getRequestURI() + " Cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            String body = answers.get(path);
            // Only unanswered paths set the session cookie; answered paths send none.
            if (body == null) {
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
            }
            byte[] bytes = (body == null ? "unavailable" : body).getBytes(StandardCharsets.UTF_8);
            // Unanswered paths get 503 with a short non-XML body.
            exchange.sendResponseHeaders(body == null ? 503 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    private static boolean await(BooleanSupplier condition) {
        // Polls for up to 10 seconds and idles the main looper between checks so that posted
        // callbacks run. It returns false on timeout or interruption instead of failing, so each
        // caller must assert the result.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
