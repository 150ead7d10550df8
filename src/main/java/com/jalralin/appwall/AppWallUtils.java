/*
 * Derives the picker's sizes from the current screen width in pixels.
 */
package com.jalralin.appwall;

import android.content.Context;

/**
 * Sizes of the picker grid.
 */
public class AppWallUtils {
    private static final int COLUMNS = 4;

    /** Side of one cell of the four-column picker grid, in px. */
    public static int getCellSize(Context context) {
        // Integer division drops the remainder: a 1080 px wide screen gives 270, and so does a
        // 1081 px one.
        return context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
    }

    /** The folder name in the picker's title leaves room for its buttons: half the screen. */
    public static int getDirectoryTextMaxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }
}
