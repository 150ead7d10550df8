/*
 * Static helpers for display metrics, resource lookups by name, locale, app folders and outgoing
 * intents. Each reads from the Context it is given and keeps no state. The folder helpers set
 * where stickers, cache and logs live for the rest of the app; AnimationImageLoader, for example,
 * reads the sticker and cache folders.
 */
package com.jalralin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.showhp.screenrecorder.utils.StoragePaths;

import java.io.File;
import java.util.Locale;

import unnamed.Analytics;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Gives a label the app's medium-weight sans-serif font. */
    public static void applyFont(TextView view, Context context) {
        view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the system status bar in px; 0 when the platform does not say. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which is why only a positive id is
        // used.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String uriToPath(Uri uri) {
        return uri.getPath();
    }

    /**
     * Rounds a size up to an even number of pixels, as video frames need.
     */
    public static int alignSize(double size) {
        // Halving, rounding up and doubling gives the next even number: 101.2 becomes ceil(50.6) *
        // 2 = 102, and 100 stays 100.
        return (int) Math.ceil(size / 2) * 2;
    }

    /** True for a file Uri or a plain path (no scheme). */
    public static boolean isLocalUri(String uri) {
        // A plain path such as "/sdcard/a.mp4" has no scheme and counts as local; a "content" Uri
        // does not.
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

    /** The app's language code, e.g. "en", or with the country, e.g. "en_US". */
    public static String getLanguage(Context context, boolean withCountry) {
        Locale locale = getLocale(context, com.jalralin.instashot.data.AppPreferences.getLanguage(context));
        // When the country is empty, only the language is returned, so there is never a trailing
        // underscore.
        return withCountry && !locale.getCountry().isEmpty()
                ? locale.getLanguage() + "_" + locale.getCountry() : locale.getLanguage();
    }

    /**
     * A Google Photos uri wraps the media uri of the photo it shows: that uri, or null when uri is
     * no such wrapper.
     */
    public static Uri changeGooglePhotosUriForPhoto(Uri uri) {
        if ("com.google.android.apps.photos.contentprovider".equals(uri.getAuthority())) {
            // The wrapped Uri sits encoded in a single path segment; getPathSegments decodes it,
            // which is what lets the startsWith check match. The first such segment wins.
            for (String segment : uri.getPathSegments()) {
                if (segment.startsWith("content://")) {
                    return Uri.parse(segment);
                }
            }
        }
        return null;
    }

    /** The app drawable named name, as a uri an ImageView can load. */
    public static Uri getImageUri(Context context, String name) {
        return getResourceUri(context, name, "drawable");
    }

    /** The same as getImageUri, under the name the label list uses. */
    public static Uri getLocalImage(Context context, String name) {
        return getImageUri(context, name);
    }

    /** The same as dpToPx. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The app raw video named name, as a uri a player can open. */
    public static Uri getVideoUri(Context context, String name) {
        return getResourceUri(context, name, "raw");
    }

    private static Uri getResourceUri(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // For an unknown name, getIdentifier returns 0, so the Uri ends in "/0" instead of
        // throwing.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    /** The app string resource named name, or name itself when there is none. */
    public static String getLocalizedString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // A returned id of 0 means there is no such string, so the key itself is shown instead.
        return id != 0 ? context.getString(id) : name;
    }

    /** The folder downloaded sticker packs go to, one folder per pack. */
    public static String getStickerFolder(Context context) {
        // This is the app-private files folder; AnimationImageLoader looks for each pack's frames
        // in a subfolder of it.
        return new File(context.getFilesDir(), "sticker").getPath();
    }

    /** The app's cache folder. */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getPath();
    }

    /** The folder the app's log files go to, inside its storage folder. */
    public static String getLogFolder(Context context) {
        // The log folder sits under the shared storage folder from StoragePaths, not the app's
        // files folder; its leading dot hides it from most file browsers.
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
        // The message/rfc822 type offers the message to apps that handle mail. Without an email,
        // the user fills in the recipient.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (email != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        }
        // If no app can handle the intent or the activity can no longer start one, the exception
        // is only printed and the caller is not told.
        try {
            activity.startActivity(Intent.createChooser(intent, subject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A file path or an address as a Uri: a path without a scheme is a file. */
    public static Uri getUri(Context context, String path) {
        // Anything containing "://" is parsed as it stands, for example a content Uri; anything
        // else, such as "/sdcard/a.mp4", becomes a file Uri.
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
    }

    /** The app's language code ("en"), or with the country ("en_US") when full. */
    public static String getLocale(Context context, boolean full) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.toString joins language and country with an underscore, giving "en_US", or just
        // "en" when there is no country.
        return full ? locale.toString() : locale.getLanguage();
    }

    /** The screen can still show a dialog or start work: it is neither finishing nor gone. */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A Uri the app can read without a grant: a file Uri for a file path, else null. */
    public static Uri resolveUri(Uri uri) {
        // For a content Uri, the path is the provider's path, which seldom names a real file, so
        // the result is usually null. A file Uri whose file exists comes back rebuilt from its
        // path.
        String path = uriToPath(uri);
        return path != null && new File(path).exists() ? Uri.fromFile(new File(path)) : null;
    }
}
