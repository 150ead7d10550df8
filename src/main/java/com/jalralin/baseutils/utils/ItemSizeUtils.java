/*
 * Computes one cell width from the screen's pixel width.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;

/** Widths of the cells of a horizontal list. */
public final class ItemSizeUtils {
    private ItemSizeUtils() {
    }

    /**
     * The width of each of count cells: itemWidth, or wider so that they fill the screen (less
     * padding on each side) when there are too few to fill it.
     */
    public static int calculateItemWidth(Context context, int itemWidth, int padding, int count) {
        int available = context.getResources().getDisplayMetrics().widthPixels - 2 * padding;
        // Example: a 1080 px screen with padding 20 leaves 1040; three cells of 200 fill only 600,
        // so each becomes 1040 / 3 = 346. A count of 0 keeps itemWidth and avoids a division by
        // zero.
        return count > 0 && count * itemWidth < available ? available / count : itemWidth;
    }
}
