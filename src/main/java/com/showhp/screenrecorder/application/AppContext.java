/*
 * Keeps a process-wide reference to the Application, set in onCreate, and a Handler on the main
 * looper through which other code posts, delays or cancels work. The two flags are plain fields
 * with no logic behind them.
 */
package com.showhp.screenrecorder.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: one instance per process, with a main-thread handler that the editors post to,
 * and the foreground / video-editing flags they set.
 */
public class AppContext extends Application {
    /**
     * Null until onCreate runs, so getInstance must not be used before the application is created.
     */
    private static AppContext instance;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whatever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    private boolean videoEditing;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Runs at once when called on the main thread, else posts. */
    public void postOnMainThread(Runnable runnable) {
        // Compares loopers to tell whether the caller is on the UI thread; there the runnable runs
        // synchronously before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isVideoEditing() {
        return videoEditing;
    }

    public void setVideoEditing(boolean videoEditing) {
        this.videoEditing = videoEditing;
    }
}
