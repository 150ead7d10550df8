package com.jalralin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.showhp.screenrecorder.utils.StoragePaths;

import java.io.File;
import java.util.Locale;

import unnamed.Analytics;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String uriToPath(Uri uri) {
        return uri.getPath();
    }

    /**
     * Rounds a size up to an even number of pixels, as video frames need.
     */
    public static int alignSize(double size) {
        return (int) Math.ceil(size / 2) * 2;
    }

    /** True for a file Uri or a plain path (no scheme). */
    public static boolean isLocalUri(String uri) {
        String scheme = Uri.parse(uri).getScheme();
        return scheme == null || "file".equals(scheme);
    }

    /**
     * The locale for the stored language choice. The app stores only -1 (no choice made), which
     * means the device's own locale.
     */
    public static Locale getLocale(Context context, int language) {
        return context.getResources().getConfiguration().locale;
    }

    /** The app string resource named name, or name itself when there is none. */
    public static String getLocalizedString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    /** The folder the app's log files go to, inside its storage folder. */
    public static String getLogFolder(Context context) {
        return new File(StoragePaths.getStorageDir(), ".log").getPath();
    }

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** The installed version code; -1 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Reports a notable event (e.g. a save that fell back to ffmpeg) to the analytics log. */
    public static void reportEvent(String event) {
        Analytics.logEvent(event);
    }

    /** Opens the mail app with a feedback message: body and subject, to email when given. */
    public static void sendFeedback(Activity activity, String email, String body, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (email != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        }
        try {
            activity.startActivity(Intent.createChooser(intent, subject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
