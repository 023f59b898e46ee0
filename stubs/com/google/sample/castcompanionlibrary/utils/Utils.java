// Stand-in for the cast companion library's Utils: preference, time, toast, bitmap and MediaInfo-bundle helpers.
package com.google.sample.castcompanionlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;

public class Utils {
    private static final String KEY_MEDIA = "media";

    /** true from API 19, where the platform has its own caption settings */
    public static final boolean IS_KITKAT_OR_ABOVE = Build.VERSION.SDK_INT >= 19;

    /** a float preference, Float.MIN_VALUE when it is not set */
    public static float getFloatFromPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, Float.MIN_VALUE);
    }

    public static void saveFloatToPreference(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    /** ms as h:mm:ss, or mm:ss under an hour */
    public static String formatMillis(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void showToast(Context context, int resourceId) {
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * This stub keeps the whole MediaInfo under one key. The library's version copies the media's
     * fields, such as content id, type, stream type and metadata, into the bundle one by one, and
     * bundleToMediaInfo rebuilds the object from them.
     */
    public static Bundle mediaInfoToBundle(MediaInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MEDIA, info);
        return bundle;
    }

    public static MediaInfo bundleToMediaInfo(Bundle bundle) {
        return (MediaInfo) bundle.getSerializable(KEY_MEDIA);
    }
}
