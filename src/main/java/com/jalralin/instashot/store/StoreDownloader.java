/*
 * Runs one file download on a new worker thread and mirrors its progress into the shared
 * ColorUnlockManager and a Callback. Progress starts at 0 on the calling thread. Each later update
 * and the final result are posted to the main looper, and the item's entry in the manager is set
 * to -1 when the download ends either way.
 */
package com.jalralin.instashot.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.baseutils.utils.LogUtils;

import java.io.File;
import java.io.IOException;

import unnamed.ColorUnlockManager;

/**
 * Downloads a store item's file from the store server in the background. The item's progress is
 * kept in ColorUnlockManager while it runs (0 until the first bytes), so lists show it when they
 * bind; the callback hears of it on the main thread.
 */
public class StoreDownloader {

    public interface Callback {
        void onProgress(int progress);

        void onSuccess();

        void onFailed();
    }

    public static void download(Context context, Object item, String source, String localPath, Callback callback) {
        ColorUnlockManager manager = ColorUnlockManager.getInstance();
        Handler handler = new Handler(Looper.getMainLooper());
        // Set before the thread starts, so a list that binds right after this call already sees
        // the item at 0.
        manager.setDownloadProgress(item, 0);
        callback.onProgress(0);
        new Thread(() -> {
            try {
                // Every update and the final result go through the same main-looper Handler, so
                // they run on the main thread in the order they were posted.
                StoreServer.download(context, source, new File(localPath), progress -> handler.post(() -> {
                    manager.setDownloadProgress(item, progress);
                    callback.onProgress(progress);
                }));
                handler.post(() -> {
                    // -1 replaces the progress once the download has ended, on success here and on
                    // failure below.
                    manager.setDownloadProgress(item, -1);
                    callback.onSuccess();
                });
            } catch (IOException e) {
                LogUtils.log("StoreDownloader", "download " + source + " failed: " + e);
                handler.post(() -> {
                    manager.setDownloadProgress(item, -1);
                    callback.onFailed();
                });
            }
        }).start();
    }
}
