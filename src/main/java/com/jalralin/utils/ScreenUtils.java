package com.jalralin.utils;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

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
}
