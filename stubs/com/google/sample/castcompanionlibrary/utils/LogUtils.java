// Stand-in for the cast companion library's LogUtils: log tags and logging over android.util.Log.
package com.google.sample.castcompanionlibrary.utils;

import android.util.Log;

public class LogUtils {
    public static String a(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
