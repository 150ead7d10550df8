/*
 * Converts dp to pixels with Math.round: 3 dp at density 1.5 is 4.5, giving 5.
 */
package com.showhp.screenrecorder.edit;

import android.content.Context;

public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
