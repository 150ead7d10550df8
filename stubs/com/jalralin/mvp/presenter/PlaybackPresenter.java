// Stand-in for PlaybackPresenter, the presenter of the video player (a device decoder and
// renderer): it draws no frame, but keeps the player's clock. Play, pause and seek move the
// position (microseconds on the timeline) through the real durations of ClipManager's clips.
package com.jalralin.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.showhp.screenrecorder.application.AppContext;

public class PlaybackPresenter extends VideoQualityPresenter {
    /** Told of each new position while playing and after each seek. */
    public interface PositionListener {
        void onPositionChanged(long position, boolean playing);
    }

    private static final long TICK_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PositionListener listener;
    private boolean playing;
    private long position;
    private long playStartPosition;
    private long playStartUptime;
    private static final PlaybackPresenter INSTANCE = new PlaybackPresenter();

    public static PlaybackPresenter getInstance() {
        return INSTANCE;
    }

    public void seekTo(long timestampUs) {
        seekToClip(-1, timestampUs, true);
    }

    public void setPositionListener(PositionListener listener) {
        this.listener = listener;
    }

    private long getTotalDuration() {
        return ClipManager.getInstance(AppContext.getInstance()).getTotalDuration();
    }

    public long getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays on from the position; from the start when it stands at the end. */
    public void play() {
        if (playing || getTotalDuration() <= 0) {
            return;
        }
        if (position >= getTotalDuration()) {
            position = 0;
        }
        playing = true;
        playStartPosition = position;
        playStartUptime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (playing) {
            position = Math.min(getTotalDuration(),
                    playStartPosition + (SystemClock.uptimeMillis() - playStartUptime) * 1000);
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    private void tick() {
        if (!playing) {
            return;
        }
        position = playStartPosition + (SystemClock.uptimeMillis() - playStartUptime) * 1000;
        if (position >= getTotalDuration()) {
            position = getTotalDuration();
            playing = false;
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
        notifyPosition();
    }

    /**
     * Seeks to timestamp inside clip clipIndex, or on the whole timeline when clipIndex is -1.
     * The stand-in lands exactly either way, so seekFlag changes nothing.
     */
    public void seekToClip(int clipIndex, long timestamp, boolean seekFlag) {
        long start = clipIndex < 0 ? 0 : ClipManager.getInstance(AppContext.getInstance()).getClipStartTime(clipIndex);
        position = Math.max(0, Math.min(start + timestamp, getTotalDuration()));
        playStartPosition = position;
        playStartUptime = SystemClock.uptimeMillis();
        notifyPosition();
    }

    public void onClipAdded(MediaClip clip, int index) {
        seekToClip(-1, position, true);
    }

    public void onClipRemoved(int index) {
        seekToClip(-1, position, true);
    }

    public void onClipMoved(int fromIndex, int toIndex) {
        seekToClip(-1, position, true);
    }

    private void notifyPosition() {
        if (listener != null) {
            listener.onPositionChanged(position, playing);
        }
    }
}
