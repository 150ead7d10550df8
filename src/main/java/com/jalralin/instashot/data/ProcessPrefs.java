package com.jalralin.instashot.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences shared with the video save service's process: its pid and how the last save went.
 * -100 stands for "none".
 */
public class ProcessPrefs {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("process_prefs", Context.MODE_MULTI_PROCESS);
    }

    public static int getServicePid(Context context) {
        return getPreferences(context).getInt("servicePid", -100);
    }

    public static void setServicePid(Context context, int pid) {
        getPreferences(context).edit().putInt("servicePid", pid).apply();
    }

    /** True when the last save muxed with ffmpeg instead of the platform muxer. */
    public static boolean isFfmpegMux(Context context) {
        return getPreferences(context).getBoolean("isFfmpegMux", false);
    }

    /** The duration the last save wrote: above 0 on success, -100 when it ended without one. */
    public static int getSavedVideoDuration(Context context) {
        return getPreferences(context).getInt("savedVideoDuration", -100);
    }

    public static boolean isVideoSave(Context context) {
        return getPreferences(context).getBoolean("isVideoSave", false);
    }
}
