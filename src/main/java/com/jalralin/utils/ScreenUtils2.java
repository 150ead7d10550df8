/*
 * getScreenSize reads the default display's real metrics, which include the system bars, and
 * returns the shorter side, so the result stays the same through rotation: a 1080x2400 display
 * gives 1080 in either orientation.
 */
package com.jalralin.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The physical screen, as opposed to the app window.
 */
public class ScreenUtils2 {

    /** The short side of the real display in pixels (status and navigation bars included). */
    public static int getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }
}
