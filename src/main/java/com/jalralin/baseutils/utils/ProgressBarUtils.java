/*
 * Tints a ProgressBar with one color. It sets both the indeterminate tint and the progress tint,
 * so spinners and determinate bars both take the color.
 */
package com.jalralin.baseutils.utils;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/** Progress bar helpers. */
public class ProgressBarUtils {

    /** Draws the spinner (or bar) in color. */
    public static void setProgressColor(ProgressBar progressBar, int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }
}
