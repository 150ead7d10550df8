/*
 * An LruCache whose limit counts bitmap bytes, because sizeOf returns getByteCount. A
 * ThumbnailCache of 4 * 1024 * 1024 holds one 1024x1024 ARGB_8888 thumbnail.
 */
package com.jalralin.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Recent thumbnails by key, up to maxBytes of pixels. */
public class ThumbnailCache extends LruCache<String, Bitmap> {
    public ThumbnailCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
