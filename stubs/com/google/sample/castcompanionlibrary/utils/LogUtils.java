// Stand-in for the cast companion library's LogUtils: log tags and logging over android.util.Log.
package com.google.sample.castcompanionlibrary.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Gives the bare class name here, while the library's version adds its own prefix and shortens
     * long names to fit Android's tag limit.
     */
    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void LOGE(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
