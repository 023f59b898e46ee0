/*
 * Installs a fake player package, opens Portal's playback parameters dialog, picks that player in
 * the chooser and checks both the shown label and the intent that playUrl starts. It then presses
 * the reset entry and checks that playback falls back to an intent without a package. The local
 * server in setUp gives the start page something to reach.
 */
package de.dradeto.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Playback parameters: the player picked in DefaultPlayerChooser's list plays URLs until the reset. */
// StreamApp.onCreate's first statement reads a system service by a hidden name and stops: a plain Application hosts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerChoiceTest {
    private HttpServer server;

    // Portal's start page asks the backend: a local one that has no list (a loaded list stops at ItemListAdapter's hidden colour)
    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("host_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void chosenPlayerPlaysUntilReset() {
        // The nonLocalizedLabel set here is the text the dialog's label must show after the pick.
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.player";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.className = "org.example.player.Play";
        info.applicationInfo.nonLocalizedLabel = "Example Player";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // setup drives the activity through create, start and resume.
        Portal portal = Robolectric.buildActivity(Portal.class).setup().get();
        portal.showPlaybackParametersDialog();
        // Child 0 of the dialog's view is the player label, which opens the chooser; child 1 is
        // the reset entry.
        LinearLayout layout = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        TextView label = (TextView) layout.getChildAt(0);
        label.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter apps = chooser.getListView().getAdapter();
        int pick = 0;
        // The player is found by package name because other apps may come first in the list; the
        // loop has no bound and relies on the package being listed.
        while (!((PlayerAppItem) apps.getItem(pick)).description.equals("org.example.player")) {
            pick++;
        }
        shadowOf(chooser).clickOnItem(pick);

        assertEquals("Example Player", label.getText().toString());
        assertTrue(AppSettings.getVideoPlayer(portal).isComplete());
        portal.playUrl("http://cdn/v.mp4");
        Intent intent = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://cdn/v.mp4"), intent.getData());
        // The saved player's package aims the VIEW intent at that app.
        assertEquals("org.example.player", intent.getPackage());

        // Child 1 resets the choice.
        layout.getChildAt(1).performClick();
        assertEquals(portal.getString(R.string.default_video_player_not_found), label.getText().toString());
        portal.playUrl("http://cdn/v.mp4");
        // Without a saved player the VIEW intent carries no package.
        assertNull(shadowOf(portal).getNextStartedActivity().getPackage());
    }
}
