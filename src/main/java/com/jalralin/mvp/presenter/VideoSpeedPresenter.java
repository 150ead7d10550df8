/*
 * Changes the playback speed of one clip through a 0..100 bar. The constructor looks up the clip
 * once and puts the bar where its current speed is. Each bar change sets the speed, notifies
 * ClipManager and posts the new project total. beginSeek and endSeek pause the shared player
 * during the drag and then seek it back to the start of the edited clip.
 */
package com.jalralin.mvp.presenter;

import android.os.Bundle;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.mvp.view.VideoSpeedView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import unnamed.ClipEditEvent;
import unnamed.DurationEvent;

/**
 * Speed of the clip Key.Selected.Clip.Index. The bar runs 0..100: its left half is 0.2x..1x, its
 * right half 1x..4x. A clip lasts its trimmed range divided by its speed, so the clip's and the
 * project's durations follow each change; the editor hears the new total as a DurationEvent.
 */
public class VideoSpeedPresenter {
    private static final int MAX_PROGRESS = 100;
    private static final float MIN_SPEED = 0.2f;
    private static final float MAX_SPEED = 4.0f;
    private final VideoSpeedView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final int clipIndex;
    private final MediaClip clip;

    public VideoSpeedPresenter(VideoSpeedView view) {
        this.view = view;
        Bundle args = view.getArguments();
        clipIndex = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        clip = clipManager.getClip(clipIndex);
        if (clip != null) {
            // With no clip the bar keeps the view's default position, and setSpeed later does
            // nothing.
            view.setSpeedProgress(speedToProgress(clip.getSpeed()));
        }
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /**
     * Maps each half of the bar linearly. Example: 25 gives 0.2 + 0.8 * 25 / 50 = 0.6, 50 gives
     * 1.0, 75 gives 1 + 3 * 25 / 50 = 2.5, and 100 gives 4.0.
     */
    static float progressToSpeed(int progress) {
        int half = MAX_PROGRESS / 2;
        if (progress <= half) {
            return MIN_SPEED + (1.0f - MIN_SPEED) * progress / half;
        }
        return 1.0f + (MAX_SPEED - 1.0f) * (progress - half) / half;
    }

    /**
     * The inverse of progressToSpeed, rounded: 0.6 gives 25 and 2.5 gives 75. Speeds outside
     * 0.2..4 map outside 0..100.
     */
    static int speedToProgress(float speed) {
        int half = MAX_PROGRESS / 2;
        if (speed <= 1.0f) {
            return Math.round((speed - MIN_SPEED) / (1.0f - MIN_SPEED) * half);
        }
        return half + Math.round((speed - 1.0f) / (MAX_SPEED - 1.0f) * half);
    }

    /** The player holds still while the bar moves. */
    public void beginSeek() {
        PlaybackPresenter.getInstance().pause();
    }

    public void setSpeed(int progress) {
        if (clip == null) {
            return;
        }
        clip.setSpeed(progressToSpeed(progress));
        // The clip is notified before the total is read, so the posted DurationEvent carries the
        // duration at the new speed.
        clipManager.notifyClipChanged(clipIndex);
        EventBusHelper.getInstance().post(new DurationEvent(clipManager.getTotalDuration()));
    }

    /** Shows the clip again from its start at the new speed. */
    public void endSeek() {
        PlaybackPresenter.getInstance().seekToClip(clipIndex, 0, true);
    }

    /** The editor shows the clip at its new speed. */
    public void applySpeed() {
        if (clip != null) {
            // The ClipEditEvent is posted only when a clip was found.
            EventBusHelper.getInstance().post(new ClipEditEvent());
        }
    }
}
