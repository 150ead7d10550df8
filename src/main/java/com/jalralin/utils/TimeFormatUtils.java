/*
 * Converts microseconds to milliseconds and leaves the formatting to the screen recorder's
 * formatter of the same name. Integer division drops any fraction of a millisecond.
 */
package com.jalralin.utils;

/**
 * Editor times as clock text. The editor counts in microseconds.
 */
public class TimeFormatUtils {

    /** Microseconds as "mm:ss" ("h:mm:ss" from an hour on): 65,000,000 gives "01:05". */
    public static String formatTime(long micros) {
        return com.showhp.screenrecorder.utils.TimeFormatUtils.formatTime(micros / 1000);
    }
}
