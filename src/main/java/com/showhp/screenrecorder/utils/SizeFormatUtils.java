/*
 * Picks GB, MB or KB by thresholds of a billion and a million bytes and prints one decimal in the
 * English locale.
 */
package com.showhp.screenrecorder.utils;

import androidx.core.util.Pair;

import java.util.Locale;

/**
 * File sizes as text, in decimal units: 12,300,000 bytes is "12.3 MB".
 */
public class SizeFormatUtils {

    public static String formatSize(long bytes) {
        Pair<String, String> size = parseSize(bytes);
        return size.first + " " + size.second;
    }

    /** The number and the unit of formatSize apart: ("12.3", "MB"). */
    public static Pair<String, String> parseSize(long bytes) {
        // Below a million everything is KB: 0 bytes gives "0.0 KB", 500 gives "0.5 KB".
        if (bytes >= 1000000000L) {
            return new Pair<>(String.format(Locale.ENGLISH, "%.1f", bytes / 1e9f), "GB");
        } else if (bytes >= 1000000L) {
            return new Pair<>(String.format(Locale.ENGLISH, "%.1f", bytes / 1e6f), "MB");
        }
        return new Pair<>(String.format(Locale.ENGLISH, "%.1f", bytes / 1e3f), "KB");
    }
}
