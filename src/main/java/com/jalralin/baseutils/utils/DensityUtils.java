/*
 * Holds a public density field and reads the display density from a Context; computeDensity
 * returns the density without assigning the field.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;

/** The screen density, computed once per process (0 until then). */
public class DensityUtils {
    public static float density;

    public static float computeDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
