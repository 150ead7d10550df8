/*
 * The same byte-counted LRU as ThumbnailCache, capped at maxBytes, under another type name.
 */
package com.jalralin.utils;

/** The photo editor's name for the thumbnail cache. */
public class ImageCache extends ThumbnailCache {
    public ImageCache(int maxBytes) {
        super(maxBytes);
    }
}
