// Stand-in for the device's video player (MediaCodec decoding the clips onto the preview surface):
// it decodes and draws nothing, but keeps the real clock: play, pause and seek move the position
// through the clips' real durations (ClipManager's total), on the app's uptime clock.
package com.jalralin.instashot.videoengine;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.jalralin.instashot.common.ClipManager;

public class VideoPlayer {
    private final ClipManager clipManager;
    private SurfaceHolder surfaceHolder;
    private boolean playing;
    /** Position in microseconds when playback last started, paused or sought. */
    private long basePosition;
    private long startedAtMs;

    public VideoPlayer(Context context) {
        clipManager = ClipManager.getInstance(context);
    }

    public void setSurface(SurfaceHolder holder, int width, int height) {
        surfaceHolder = holder;
    }

    /** Playing from the end starts again at the beginning. */
    public void play() {
        if (getCurrentPosition() >= clipManager.getTotalDuration()) {
            basePosition = 0;
        }
        startedAtMs = SystemClock.uptimeMillis();
        playing = true;
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long timestampUs) {
        basePosition = Math.max(0, Math.min(timestampUs, clipManager.getTotalDuration()));
        startedAtMs = SystemClock.uptimeMillis();
    }

    /** Playback stops by itself at the end of the last clip. */
    public boolean isPlaying() {
        getCurrentPosition();
        return playing;
    }

    /** Microseconds from the start of the first clip. */
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + (SystemClock.uptimeMillis() - startedAtMs) * 1000L;
        long total = clipManager.getTotalDuration();
        if (position >= total) {
            playing = false;
            basePosition = total;
            return total;
        }
        return position;
    }
}
