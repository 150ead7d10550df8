/*
 * Posts Runnables to one Handler bound to the main looper. runOnUiThread skips the post when the
 * caller is already on the main thread, so there the work runs synchronously before it returns.
 */
package com.jalralin.baseutils.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells the main thread apart; a worker thread without a looper gets
        // null here and posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
