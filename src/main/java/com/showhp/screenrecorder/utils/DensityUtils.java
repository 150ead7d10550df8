/*
 * Converts dp to pixels by adding 0.5 and truncating, which rounds half up for positive values: 3
 * dp at density 1.5 gives 5.
 */
package com.showhp.screenrecorder.utils;

import android.content.Context;

/**
 * dp to pixel conversion; dp2px and dpToPx are the same conversion.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Starts intent from any context (one that is no Activity needs FLAG_ACTIVITY_NEW_TASK on it). */
    public static void startActivity(Context context, android.content.Intent intent) {
        // Only delegates; it adds no flags to intent.
        context.startActivity(intent);
    }
}
