/*
 * One process-wide LRU of bitmaps by string key, limited in bytes to an eighth of the VM's maximum
 * heap, fixed when the class loads. A put past the limit evicts the least recently used entries;
 * clear empties the cache.
 */
package com.jalralin.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images kept in memory (at most 1/8 of the app's memory), by key, until cleared. */
public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Returns bytes so that entries are counted in the same unit as the limit; a 1000x1000
            // ARGB_8888 bitmap counts 4,000,000.
            return value.getByteCount();
        }
    };

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
