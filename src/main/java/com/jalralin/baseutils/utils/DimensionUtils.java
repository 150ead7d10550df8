/*
 * Converts dp to pixels, rounding by adding 0.5 before truncating: 3dp at density 2.625 gives 8.
 * dip2px only delegates.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the screen density.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
