/*
 * Formats milliseconds as clock text, strips a path to its title, and shares a file with one
 * chosen app through SceneShareActivity's intent.
 */
package com.showhp.screenrecorder.utils;

import android.app.Activity;
import android.content.Intent;

import com.showhp.screenrecorder.share.ui.SceneShareActivity;

import java.io.File;
import java.util.Locale;

/**
 * Durations as clock text, and the saved files' titles and sharing.
 */
public class TimeFormatUtils {

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on: 65000 gives "01:05". */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // 3,725,000 ms is 3725 s: 1 hour, 3725 / 60 % 60 = 2 minutes and 5 seconds, giving
            // "1:02:05".
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** As formatTime(millis), with the tenths of a second after a dot when withTenths: 65300 gives "01:05.3". */
    public static String formatTime(long millis, boolean withTenths) {
        // The tenths come from the millisecond remainder: 65300 % 1000 = 300, and 300 / 100 = 3.
        return withTenths ? formatTime(millis) + "." + millis % 1000 / 100 : formatTime(millis);
    }

    /** The file's name without folder and extension: "/a/video_1.mp4" gives "video_1". */
    public static String getTitle(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole: ".nomedia" stays as is.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Sends the file at path, as mimeType, to the app packageName; false when it is not installed. */
    public static boolean share(String packageName, Activity activity, String path, String mimeType) {
        // setPackage limits the send to that one app, and resolveActivity finds no match when it
        // is missing.
        Intent intent = SceneShareActivity.createShareIntent(activity, path, mimeType).setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
