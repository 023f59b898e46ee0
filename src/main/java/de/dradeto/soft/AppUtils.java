/*
 * Holds the application context that init stores, which AppSettings.getHostUrl and getDeviceId
 * read, so init must run first. It keeps the remaining preferences in AppSettings' shared file. It
 * also sends requests that carry no session: some build XML documents, and runTask sends a
 * fire-and-forget GET. Other helpers cover fonts, playlists, toasts, reports and input checks.
 */
package de.dradeto.soft;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import de.dradeto.soft.dialogs.ToastTimer;
import de.dradeto.soft.rest.Result;

/**
 * The app's context, its remaining preferences, requests without a session and small actions.
 */
public class AppUtils {
    public static int counter;

    static Context appContext;

    static final String KEY_FAVORITE_EMAIL = "favorite_email";
    static final String KEY_FAVORITE_PASSWORD = "favorite_password";
    static final String KEY_FONT_SIZE = "font_size";
    static final String KEY_EXTENDED_VIEW = "extended_view";
    static final String KEY_HIGH_QUALITY = "high_quality";
    static final String KEY_CAST_OPTION = "cast_option";

    public static void init(Context context) {
        appContext = context;
    }

    public static String getFavoriteEmail(Context context) {
        return AppSettings.getPreferences(context).getString(KEY_FAVORITE_EMAIL, "");
    }

    public static void setFavoriteEmail(Context context, String email) {
        AppSettings.getPreferences(context).edit().putString(KEY_FAVORITE_EMAIL, email).commit();
    }

    public static String getFavoritePassword(Context context) {
        return AppSettings.getPreferences(context).getString(KEY_FAVORITE_PASSWORD, "");
    }

    public static void setFavoritePassword(Context context, String password) {
        AppSettings.getPreferences(context).edit().putString(KEY_FAVORITE_PASSWORD, password).commit();
    }

    public static boolean isFavoriteDeleteWarning(Context context) {
        // Stored as "suppressed", so the default false means the warning is shown.
        return !AppSettings.getPreferences(context).getBoolean(AppSettings.KEY_DELETE_WARNING_SUPPRESSED, false);
    }

    // 0..3: normal, large, very large, very very large
    public static int getFontSize(Context context) {
        return AppSettings.getPreferences(context).getInt(KEY_FONT_SIZE, 0);
    }

    // the theme that shows the font size
    public static int getThemeSize(Context context) {
        // Returns the same value as getFontSize, so both map onto one 0..3 range.
        return getFontSize(context);
    }

    public static boolean isExtendedView(Context context) {
        return AppSettings.getPreferences(context).getBoolean(KEY_EXTENDED_VIEW, false);
    }

    public static boolean isHighQualityPreferred(Portal portal) {
        return AppSettings.getPreferences(portal).getBoolean(KEY_HIGH_QUALITY, false);
    }

    public static boolean getCastOption(Context context) {
        return AppSettings.getPreferences(context).getBoolean(KEY_CAST_OPTION, false);
    }

    // the cast manager is always there
    public static boolean isCastSupported() {
        return true;
    }

    // characters of the fingerprint key in the device id
    public static int getIdLength(Context context) {
        return 4;
    }

    public static String getDeviceId() {
        return new DeviceIdentifier(appContext).getFormattedId();
    }

    public static Document loadDocument(String url) throws Exception {
        // DocumentBuilder.parse fetches the URI itself. Network and parse errors reach the caller
        // as exceptions.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
    }

    // <result><code>0</code><message>...</message></result>; code 0 is success
    public static Result parseResult(Document doc) {
        Result result = new Result();
        if (doc != null) {
            Element root = doc.getDocumentElement();
            try {
                // A missing or non-numeric code makes parseInt throw. That is only logged, so code
                // keeps Result's initial value while message is still read.
                result.setCode(Integer.parseInt(AppSettings.getTagValue(root, "code")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            result.setMessage(AppSettings.getTagValue(root, "message"));
        }
        return result;
    }

    public static String readStream(InputStream in) {
        return AppSettings.readStreamToString(in);
    }

    // GET whose answer is not needed; runs on the caller's worker thread (StringTask)
    public static void runTask(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            // The body is read to the end and thrown away, only to complete the request.
            readStream(in);
            in.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void applyFontSize(Portal portal, int size) {
        AppSettings.getPreferences(portal).edit().putInt(KEY_FONT_SIZE, size).commit();
        // The activity is recreated so the new size takes effect.
        portal.recreate();
    }

    public static void deleteFavorite(Portal portal, String key) {
        // The query ends in "&" because accountUrl appends "email=" directly. Example: key k gives
        // host + "favorite/delete?key=k&email=...&password=...".
        new StringTask().execute(accountUrl(portal, "favorite/delete?key=" + Uri.encode(key) + "&"));
    }

    // a request of the favourites account: the path with its query so far, then the account's email and password
    static String accountUrl(Context context, String pathAndQuery) {
        // pathAndQuery must already end in "?" or "&". The host comes with its scheme and its
        // trailing "/".
        return AppSettings.getHostUrl(false) + pathAndQuery + "email=" + Uri.encode(getFavoriteEmail(context))
                + "&password=" + Uri.encode(getFavoritePassword(context));
    }

    // the chosen application opens the playlist file
    public static void openOption(Portal portal, String title, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The playlist file in the app's files directory is offered as an M3U list, and setPackage
        // sends it only to the chosen application.
        intent.setDataAndType(Uri.fromFile(new File(portal.getFilesDir(), Portal.PLAYLIST_FILE)), "audio/x-mpegurl");
        intent.setPackage(packageName);
        try {
            portal.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A duration of 0 asks ToastTimer for no repeat beyond the first toast.
            showToast(portal, portal.getResources().getString(R.string.run_activity_not_found), 0);
        }
    }

    // shown again until the duration (ms) has passed
    public static void showToast(Context context, String text, int duration) {
        ToastTimer.showFor(Toast.makeText(context, text, Toast.LENGTH_SHORT), duration);
    }

    public static String buildMessage(Portal portal) {
        return portal.getResources().getString(R.string.report_app, AppSettings.getAppName(portal),
                AppSettings.getVersionCode(portal));
    }

    public static String buildReport(Portal portal) {
        // buildMessage comes first, followed by the Android release, manufacturer and model.
        return buildMessage(portal) + portal.getResources().getString(R.string.report_device,
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

    // the push payload's URL-encoded text
    public static String decodeString(String text) {
        try {
            // Example: "a%20b+c" becomes "a b c". UTF-8 is always supported, so the catch only
            // returns the input unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    // an empty address is allowed: no favourites account
    public static boolean isValidEmail(String email) {
        return email.equals("") || Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // the app ships no native library: StreamApp skips loading and setting it up
    public static boolean skipNativeSetup(Context context) {
        return true;
    }

    // no native library to set up
    public static void setupNative(Context context) {
    }

    // no asset to copy
    public static void copyAssetFile(Context context, String assetName, String fileName) {
    }
}
