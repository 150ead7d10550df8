/*
 * Converts the zoom bar both ways in steps of 0.01: progress 50 gives 1.5f, and convertZoom(1.5f)
 * gives 50. Rounding absorbs float error.
 */
package com.jalralin.utils;

/** The zoom bar: progress 0..100 is a zoom of 1x..2x on top of the clip's fit. */
public final class ProgressConverter {
    private ProgressConverter() {
    }

    public static float convertProgress(int progress) {
        return 1.0f + progress / 100f;
    }

    public static int convertZoom(float zoom) {
        return Math.round((zoom - 1.0f) * 100f);
    }
}
