/*
 * Fetches a line-based stream list for one video from a configurable base URL and returns the URL
 * on the first line tagged with the requested format, or null if no line matches.
 */
package de.dradeto.soft.youtube;

import android.content.Context;
import android.preference.PreferenceManager;

import de.dradeto.soft.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class YoutubeExtractor {
    public static final String PREF_YOUTUBE_URL = "youtube_url";

    // The stream list at <youtube_url><videoId> (by default the backend's youtube/) is plain UTF-8 text: one "format url" pair a line.
    public static String extractStreamUrl(Context context, String format, boolean flag, String videoId) throws IOException {
        final String baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_YOUTUBE_URL,
                AppSettings.getHostUrl(false) + "youtube/");
        final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + videoId).openConnection();
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(format + " ")) {
                    return line.substring(format.length() + 1);
                }
            }
            // No matching line yields null; an HTTP error status surfaces as an IOException from
            // getInputStream.
            return null;
        } finally {
            // Runs on return, on the null result and on exceptions alike.
            connection.disconnect();
        }
    }
}
