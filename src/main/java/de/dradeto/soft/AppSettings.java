/*
 * Central access to the app's default SharedPreferences, which AppUtils also writes through
 * getPreferences. It also gathers device and network facts and small string, stream, XML and file
 * helpers. Writes use commit, so they are synchronous and finished when the setter returns.
 * getHostUrl reads through AppUtils.appContext, so AppUtils.init must run before it.
 */
package de.dradeto.soft;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import de.dradeto.soft.service.PayloadDecoder;

/**
 * The app's preferences, network and app facts, and the text helpers of service/* and the tasks.
 */
public class AppSettings {
    public static int counter;
    public static int mode;

    static final String KEY_HOST_URL = "host_url";
    static final String KEY_PARENT_CODE = "parent_code";
    static final String KEY_CHECKED_STATE = "checked_state";
    static final String KEY_DELETE_WARNING_SUPPRESSED = "delete_warning_suppressed";
    static final String KEY_PLAYER_NAME = "player_name";
    static final String KEY_PLAYER_TOKEN = "player_token";
    static final String KEY_PLAYER_URL = "player_url";
    static final String KEY_IMAGE_SCALING = "image_scaling";
    static final String KEY_EXPAND_ALLOWED = "expand_allowed";

    private static final String DEFAULT_HOST_URL = "http://127.0.0.1:8080/";

    /**
     * All keys of AppSettings and AppUtils live in this one preference file.
     */
    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearSettings(Context context) {
        // Clears every key in the shared file, including the favourites account and font size kept
        // by AppUtils.
        getPreferences(context).edit().clear().commit();
    }

    public static String getParentCode(Context context) {
        return getPreferences(context).getString(KEY_PARENT_CODE, "");
    }

    public static void saveParentCode(Context context, String code) {
        getPreferences(context).edit().putString(KEY_PARENT_CODE, code).commit();
    }

    public static void saveCheckedState(Context context, boolean checked) {
        getPreferences(context).edit().putBoolean(KEY_CHECKED_STATE, checked).commit();
    }

    public static void setDeleteWarningSuppressed(Context context, boolean suppressed) {
        getPreferences(context).edit().putBoolean(KEY_DELETE_WARNING_SUPPRESSED, suppressed).commit();
    }

    public static void setVideoPlayer(Context context, String name, String token, String url) {
        getPreferences(context).edit()
                .putString(KEY_PLAYER_NAME, name)
                .putString(KEY_PLAYER_TOKEN, token)
                .putString(KEY_PLAYER_URL, url)
                .commit();
    }

    /**
     * Any part that was never saved comes back as an empty string.
     */
    public static Credentials getVideoPlayer(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return new Credentials(preferences.getString(KEY_PLAYER_NAME, ""),
                preferences.getString(KEY_PLAYER_TOKEN, ""),
                preferences.getString(KEY_PLAYER_URL, ""));
    }

    public static boolean isImageScalingEnabled(Context context) {
        return getPreferences(context).getBoolean(KEY_IMAGE_SCALING, true);
    }

    public static boolean isExpandAllowed(Context context) {
        return getPreferences(context).getBoolean(KEY_EXPAND_ALLOWED, true);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // seconds
    public static int getRequestTimeout() {
        return 15;
    }

    // seconds
    public static int getResponseTimeout() {
        return 30;
    }

    // The backend's base URL, ending in "/"; withoutScheme drops "http://" so that http and https links both match.
    public static String getHostUrl(boolean withoutScheme) {
        // Needs AppUtils.init to have set appContext. The default applies until host_url is saved.
        String url = getPreferences(AppUtils.appContext).getString(KEY_HOST_URL, DEFAULT_HOST_URL);
        if (withoutScheme) {
            return url.replaceFirst("^[a-zA-Z]+://", "");
        }
        return url;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version.
            return 0;
        }
    }

    public static String getClientId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    // The text between the first startMarker and the next endMarker after it; "" when either is absent.
    public static String extractValue(String text, String startMarker, String endMarker) {
        int start = text.indexOf(startMarker);
        if (start < 0) {
            return "";
        }
        // Example: text "a[x]b", markers "[" and "]": start 1 becomes 2, end is 3, and the result
        // is "x".
        start += startMarker.length();
        int end = text.indexOf(endMarker, start);
        if (end < 0) {
            return "";
        }
        return text.substring(start, end);
    }

    /**
     * Returns -1 when marker does not occur at or after fromIndex.
     */
    public static int indexOfMarker(String text, String marker, int fromIndex) {
        return text.indexOf(marker, fromIndex);
    }

    // Turns the hex escapes of a scraped value into their characters.
    public static String normalize(String text) {
        return new PayloadDecoder().decode(text);
    }

    public static String stripSuffix(String text, String suffix) {
        if (text.endsWith(suffix)) {
            // Removes one occurrence only: "a.m3u" with ".m3u" gives "a".
            return text.substring(0, text.length() - suffix.length());
        }
        return text;
    }

    public static String readStreamToString(InputStream in) {
        if (in == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            // Decoded as UTF-8 in 4096-char chunks. The stream is not closed here, so the caller
            // must close it.
            Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"));
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } catch (IOException e) {
            // On a read error, the text read so far is still returned.
            e.printStackTrace();
        }
        return builder.toString();
    }

    // The text of the first element named tag under element, "" when there is none.
    public static String getTagValue(Element element, String tag) {
        // Searches all descendants in document order, so the match may be nested below a direct
        // child.
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(0).getTextContent();
    }

    public static void ensureDirectory(File dir) throws IOException {
        // Also throws when a plain file already holds the path.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
    }
}
