package com.showhp.screenrecorder.utils;

import java.util.Locale;

/**
 * Durations as clock text.
 */
public class TimeFormatUtils {

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on: 65000 gives "01:05". */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** As formatTime(millis), with the tenths of a second after a dot when withTenths: 65300 gives "01:05.3". */
    public static String formatTime(long millis, boolean withTenths) {
        return withTenths ? formatTime(millis) + "." + millis % 1000 / 100 : formatTime(millis);
    }
}
