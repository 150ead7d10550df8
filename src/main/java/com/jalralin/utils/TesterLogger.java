/*
 * Writes one info-level line to logcat under the caller's tag; nothing is stored or filtered.
 */
package com.jalralin.utils;

import android.util.Log;

/**
 * Log lines for testers that follow what the user taps.
 */
public class TesterLogger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
