// Stand-in for the cast companion library's tracks preference manager (TracksPreferenceManager), what VideoCastManager.getTracksPreferenceManager() returns.
package com.google.sample.castcompanionlibrary.cast.tracks;

import android.preference.PreferenceScreen;

public class TracksPreferenceManager {
    /**
     * The body is empty in this stub, unlike the library's version, which configures the caption
     * preferences on the screen itself.
     */
    public void setupPreferences(PreferenceScreen screen) {
        // res/xml/caption_preference.xml sets the screen up (summaries and the dependency on the enabled key)
    }
}
