/*
 * Maps each method onto android.util.Log: warn to Log.w, error and e to Log.e, log to Log.i and
 * debug to Log.d. isDebuggable checks FLAG_DEBUGGABLE on the application info obtained through
 * AppContext.
 */
package com.jalralin.baseutils.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.showhp.screenrecorder.application.AppContext;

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
        // log writes at info level, not at verbose or debug.
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /** True in a debuggable build of the app. */
    public static boolean isDebuggable() {
        // Tests only the FLAG_DEBUGGABLE bit; the other flag bits do not affect the result.
        return (AppContext.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // BaseActivity configures logging on every screen. Output goes to Logcat only: the app keeps
    // no log file (it switches file output off), so these settings have nothing to steer here.
    public static void init(String folder, String name) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setConsoleEnabled(boolean enabled) {
    }

    public static void setFileEnabled(boolean enabled) {
    }

    public static void flush() {
    }

    /**
     * Error level without a throwable, unlike error.
     */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
