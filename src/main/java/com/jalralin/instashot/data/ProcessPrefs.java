/*
 * Static accessors over one SharedPreferences file opened in multi-process mode, so the app and
 * the save service see each other's writes. Every call fetches the preferences again rather than
 * keeping them. Values the other process must read at once are written with commit; the rest use
 * apply. The getter defaults (-100, -1, false, null) mean the key was never written or has been
 * cleared. The app stores the save plan and the service reads it; the service then records its
 * pid, result and end time for the app to read.
 */
package com.jalralin.instashot.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.instashot.videoengine.SaveResult;

/**
 * Preferences shared with the video save service's process: its pid and how the last save went.
 * -100 stands for "none".
 */
public class ProcessPrefs {

    private static SharedPreferences getPreferences(Context context) {
        // MODE_MULTI_PROCESS makes the platform check the file for changes by another process, and
        // fetching the preferences on every call is what picks those changes up.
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

    /** The last save's result code as the service reported it (VideoResultActivity's codes). */
    public static int getSaveResult(Context context) {
        return getPreferences(context).getInt("saveResult", -100);
    }

    /** Written at once (commit): the page reads it from the other process. */
    public static void setSaveResult(Context context, int result) {
        getPreferences(context).edit().putInt("saveResult", result).commit();
    }

    public static void clearSaveResult(Context context) {
        // Once the key is removed, getSaveResult falls back to -100.
        getPreferences(context).edit().remove("saveResult").apply();
    }

    /** The plan of the save the service is to run. */
    public static SaveResult getSaveInfo(Context context) {
        // When no plan was stored, parse receives null.
        return SaveResult.parse(getPreferences(context).getString("saveInfo", null));
    }

    /** Written at once (commit): the service reads it from its own process right after. */
    public static void setSaveInfo(Context context, SaveResult info) {
        // A null info stores null, which the editor treats as removing the key, so getSaveInfo
        // reads null again.
        getPreferences(context).edit().putString("saveInfo", info == null ? null : info.toString()).commit();
    }

    /** False after the hardware encoder failed (error 5392): later saves encode in software. */
    public static void setHwEncodeEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean("hwEncodeEnabled", enabled).apply();
    }

    /** When the service finished writing the last save (ms), -1 when not known. */
    public static long getSaveEndTime(Context context) {
        return getPreferences(context).getLong("saveEndTime", -1L);
    }

    public static void setSaveEndTime(Context context, long time) {
        getPreferences(context).edit().putLong("saveEndTime", time).apply();
    }

    public static void clearSaveEndTime(Context context) {
        // Afterwards getSaveEndTime returns -1 again.
        getPreferences(context).edit().remove("saveEndTime").apply();
    }
}
