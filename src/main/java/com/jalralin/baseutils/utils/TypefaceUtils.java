/*
 * Loads typefaces from assets once and caches them in a static map keyed by asset path. The lock
 * covers the check and the load, so concurrent first calls load a path only once.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Typefaces from the app's assets, each loaded once. */
public class TypefaceUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /** Null when the asset cannot be loaded; setTypeface(null) then keeps the default face. */
    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(assetPath)) {
                try {
                    CACHE.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (Exception e) {
                    LogUtils.error("TypefaceUtils", "Could not get typeface '" + assetPath + "'", e);
                    // A failed load is not cached, so each later call for that path tries again
                    // and logs again.
                    return null;
                }
            }
            return CACHE.get(assetPath);
        }
    }
}
