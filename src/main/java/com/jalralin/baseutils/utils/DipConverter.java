/*
 * Converts dp to pixels, rounding by adding 0.5 and then truncating: 1dp at density 1.75 gives 2.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the screen density.
 */
public class DipConverter {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
