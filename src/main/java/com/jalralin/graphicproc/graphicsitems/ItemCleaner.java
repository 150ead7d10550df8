/*
 * A lazily created single instance keeps only the application context, so the activity passed to
 * the first call is not held; clear resets the shared ItemManager, emptying its items and its
 * selection.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;

/**
 * Removes every graphic item when the editor is left for the main screen.
 */
public class ItemCleaner {
    private static ItemCleaner sInstance;
    private final Context context;

    private ItemCleaner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ItemCleaner getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ItemCleaner(context);
        }
        return sInstance;
    }

    public void clear() {
        ItemManager.getInstance(context).reset();
    }
}
