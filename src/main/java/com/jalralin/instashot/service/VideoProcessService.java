/*
 * Runs at most one save. A Handler on the main looper takes the requests that pages send through
 * their Messengers. startSave reads the stored plan and renders on a worker thread, and every
 * progress or result update is posted back to that Handler. Because clients, renderer and progress
 * are touched only on the main thread, they need no locking.
 */
package com.jalralin.instashot.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.data.ProcessPrefs;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.instashot.videoengine.VideoRenderer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a video save for VideoResultActivity, which starts and binds it and talks to it through
 * Messengers. In: 8195 register (replyTo; arg1 1 = a fresh client), 8193 start the plan stored in
 * ProcessPrefs.getSaveInfo, 8194 cancel, 8196 unregister, 8199 stop. Out: 12289 the state on
 * register (arg1 1 = saving with arg2 the progress, 0 = nothing yet for a fresh client, -1 =
 * nothing saving), 12290 progress (arg1 1, arg2 percent), 12291 the result (arg1 1 saved, -1
 * failed, -6400 a source video is missing; nothing after a cancel). A result that finds no client
 * is kept in ProcessPrefs for the page to read when it comes back.
 */
public class VideoProcessService extends Service {
    private static final String TAG = "VideoProcessService";

    /**
     * The Messengers of registered pages, one entry per distinct replyTo. An entry is dropped on
     * unregister or when a send to it fails.
     */
    private final List<Messenger> clients = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8195:
                    if (!clients.contains(msg.replyTo)) {
                        clients.add(msg.replyTo);
                    }
                    // For example, a page registering while a save stands at 40% gets 12289 with
                    // arg1 1 and arg2 40. With nothing saving, a fresh client (arg1 1) gets 0 and
                    // any other client gets -1.
                    send(msg.replyTo, 12289, renderer != null ? 1 : (msg.arg1 == 1 ? 0 : -1), progress);
                    break;
                case 8193:
                    startSave();
                    break;
                case 8194:
                    if (renderer != null) {
                        // A cancel with no save running is ignored.
                        renderer.cancel();
                    }
                    break;
                case 8196:
                    clients.remove(msg.replyTo);
                    break;
                case 8199:
                    // stopSelf ends the started state; while pages stay bound, Android keeps the
                    // service until they unbind.
                    stopSelf();
                    break;
            }
        }
    };
    private final Messenger messenger = new Messenger(handler);
    /**
     * Set when a save starts and cleared when its result arrives. Both the busy check in startSave
     * and the state sent on 8195 read it.
     */
    private VideoRenderer renderer;
    /**
     * The last reported percent; reset to 0 at each start and sent to a page that registers
     * mid-save.
     */
    private int progress;

    @Override
    public void onCreate() {
        super.onCreate();
        // Records this process's pid in ProcessPrefs each time the service is created.
        ProcessPrefs.setServicePid(this, android.os.Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it, so a save lost that way is not
        // resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** One save at a time: a start while saving, or without a plan, does nothing. */
    private void startSave() {
        final SaveResult plan = ProcessPrefs.getSaveInfo(this);
        if (renderer != null || plan == null) {
            return;
        }
        // Clears the previously stored result, so a page cannot read an old one for this save.
        ProcessPrefs.clearSaveResult(this);
        progress = 0;
        // The local copy lets the worker use its own renderer without reading the field, which
        // only the main thread changes.
        final VideoRenderer saver = renderer = new VideoRenderer();
        new Thread(() -> {
            int result = 1;
            // Every clip is checked; one missing source makes the result -6400 and skips
            // rendering, because rendering runs only while the result is positive.
            for (SaveResult.Clip clip : plan.clips) {
                if (!new File(clip.path).exists()) {
                    result = -6400;
                }
            }
            try {
                // Progress callbacks come from the rendering thread and are posted to the handler.
                // If render returns false, the result becomes 0, which onResult treats as a
                // cancel.
                if (result > 0 && !saver.render(plan, percent -> handler.post(() -> onProgress(percent)))) {
                    result = 0;
                }
            } catch (IOException | RuntimeException e) {
                LogUtils.error(TAG, "save failed", e);
                result = -1;
            }
            final int code = result;
            handler.post(() -> onResult(code));
        }).start();
    }

    private void onProgress(int percent) {
        progress = percent;
        // Iterates a copy because send removes a client whose Messenger has died, which would
        // break iteration over the live list.
        for (Messenger client : new ArrayList<>(clients)) {
            send(client, 12290, 1, percent);
        }
    }

    /** 0: cancelled, the page deletes what was written. */
    private void onResult(int result) {
        // Cleared first, even for a cancel, so the next 8193 can start a new save.
        renderer = null;
        if (result == 0) {
            return;
        }
        ProcessPrefs.setSaveEndTime(this, System.currentTimeMillis());
        if (clients.isEmpty()) {
            // Kept only when no page is registered. For example, if the page unregistered while
            // saving, it reads the result from ProcessPrefs when it returns.
            ProcessPrefs.setSaveResult(this, result);
        }
        for (Messenger client : new ArrayList<>(clients)) {
            send(client, 12291, result, 0);
        }
    }

    private void send(Messenger client, int what, int arg1, int arg2) {
        try {
            client.send(Message.obtain(null, what, arg1, arg2));
        } catch (RemoteException e) {
            clients.remove(client);
        }
    }
}
