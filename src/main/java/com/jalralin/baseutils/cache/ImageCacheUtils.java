/*
 * Derives the thumbnail decode size from the display's pixel width: 1080 px gives 270, and any
 * remainder is dropped.
 */
package com.jalralin.baseutils.cache;

import android.content.Context;

/**
 * Sizes for cached images.
 */
public class ImageCacheUtils {

    /** Side, in px, that grid thumbnails are decoded at: a quarter of the screen width. */
    public static int getThumbnailSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 4;
    }
}
