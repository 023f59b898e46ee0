/*
 * Builds the settings activity and the launcher Portal under Robolectric and reads the three
 * preferences that AppUtils and AppSettings expose. It checks their starting values, clicks every
 * row of the settings list, runs the main looper's pending work, and then checks that each value
 * has flipped. AppUtils.init must run before the activities are built, because both activities
 * only read through those helpers.
 */
package de.dradeto.soft;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings: SharedSettings shows R.xml.shared_settings, and its keys are those AppSettings/AppUtils read. */
// StreamApp.onCreate's first statement reads a system service by a hidden name and stops: a plain Application hosts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    @Test
    public void checkBoxesWriteWhatTheAppReads() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        SharedSettings settings = Robolectric.buildActivity(SharedSettings.class).setup().get();
        // Portal is only created and never set up, so its onCreate does not run. It serves only as
        // the Context that isHighQualityPreferred takes.
        Portal portal = Robolectric.buildActivity(Portal.class).get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        assertFalse(AppUtils.isHighQualityPreferred(portal));
        assertTrue(AppSettings.isImageScalingEnabled(settings));
        assertTrue(AppSettings.isExpandAllowed(settings));

        ListView list = settings.getListView();
        // performItemClick at position i clicks row i, so each preference on the screen is clicked
        // exactly once. A second pass over the rows would flip every checkbox back.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            list.performItemClick(null, i, i);
        }
        // Lets anything the clicks posted to the main looper run before the values are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.isHighQualityPreferred(portal));
        assertFalse(AppSettings.isImageScalingEnabled(settings));
        assertFalse(AppSettings.isExpandAllowed(settings));
    }
}
