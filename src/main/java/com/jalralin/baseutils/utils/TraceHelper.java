/*
 * A single shared stopwatch: reset records elapsedRealtime and logTime logs the time since then.
 * Because every caller shares one instance, overlapping measurements overwrite each other's start.
 */
package com.jalralin.baseutils.utils;

import android.os.SystemClock;

/**
 * Measures how long a piece of work takes: reset at its start, logTime at its end.
 */
public class TraceHelper {
    private static final TraceHelper INSTANCE = new TraceHelper();
    /**
     * Zero until reset is first called, so an earlier logTime prints the time since boot.
     */
    private long startTime;

    public static TraceHelper getInstance() {
        return INSTANCE;
    }

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Logs the label with the milliseconds since reset. */
    public void logTime(String label) {
        LogUtils.log("TraceHelper", label + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
