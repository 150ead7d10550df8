package com.jalralin.baseutils.utils;

import android.util.Log;

/**
 * Logging at named levels.
 */
public class LogUtils {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
