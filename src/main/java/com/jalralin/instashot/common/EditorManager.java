/*
 * Keeps a single process-wide slot for the open editor's Callback. setCallback replaces whatever
 * was there, and release empties the slot so the old callback and its Context are no longer held
 * by the manager.
 */
package com.jalralin.instashot.common;

import android.content.Context;

/**
 * Holds the callback of the editor screen that is open (photo or video). Any other screen
 * releases it, so no finished editor stays referenced.
 */
public class EditorManager {
    private static EditorManager instance;
    private Callback callback;

    /** What an editor screen leaves with the manager: the screen and whether it is enabled. */
    public abstract static class Callback {
        protected final Context context;
        protected final boolean enabled;

        protected Callback(Context context, boolean enabled) {
            this.context = context;
            this.enabled = enabled;
        }
    }

    /**
     * Created lazily under the class lock; the Context argument is not stored.
     */
    public static synchronized EditorManager getInstance(Context context) {
        if (instance == null) {
            instance = new EditorManager();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
    }
}
