/*
 * Sets how long one photo clip shows, in microseconds, from a 0..100 seek bar. The constructor
 * reads the clip index from the view's arguments, remembers the clip's duration and puts the bar
 * at the matching step. Each bar change rewrites the clip's end time and posts the project's new
 * total. Apply closes the panel and posts a clip edit event, applyAll first copies the duration to
 * every image clip, and back restores the remembered duration.
 */
package com.jalralin.mvp.presenter;

import android.os.Bundle;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.fragment.video.ImageDurationFragment;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.mvp.view.ImageDurationView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import unnamed.ClipEditEvent;

/**
 * How long the photo clip Key.Selected.Clip.Index shows. The bar runs 0..100 in steps of 0.1 s,
 * 0.1 s to 10 s. The clip takes each new duration at once, so the clip's and the project's
 * durations follow the bar; Apply keeps it (for this photo, or for every photo of the project),
 * Back or Cancel gives the photo its duration from before the panel opened.
 */
public class ImageDurationPresenter {
    /**
     * One bar step is 100000 microseconds.
     */
    private static final long STEP = 100000L;
    private static final int MAX_PROGRESS = 100;
    private final ImageDurationView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final int clipIndex;
    private final MediaClip clip;
    private final long originalDuration;
    private long duration;

    public ImageDurationPresenter(ImageDurationView view) {
        this.view = view;
        Bundle args = view.getArguments();
        clipIndex = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        clip = clipManager.getClip(clipIndex);
        // Kept for onBackPressed; a missing clip gives 0, so the bar starts at progress 0.
        originalDuration = duration = clip != null ? clip.getDuration() : 0;
        view.setSeekBarProgress(getProgressForDuration(duration));
        // True only when the duration fits the bar's range; a 15 s photo reads as progress 100 and
        // gives false.
        view.setAlwaysShowText(duration <= MAX_PROGRESS * STEP);
    }

    /** Progress 0 is 0.1 s, 30 is 3 s, 100 is 10 s (microseconds). */
    public long getDurationOfProgress(int progress) {
        // Progress 0 is raised to 1 so a photo never gets zero length: 0 and 1 both give 100000.
        return Math.max(1, progress) * STEP;
    }

    public int getProgressForDuration(long duration) {
        // Rounds to the nearest step and caps at 100: 2340000 gives 23, and 15000000 gives 100.
        return (int) Math.min(MAX_PROGRESS, Math.round((double) duration / STEP));
    }

    public void seekToProgress(int progress) {
        setDuration(getDurationOfProgress(progress));
    }

    /** The photo shows for duration microseconds (at its speed). */
    public void setDuration(long duration) {
        this.duration = duration;
        setClipDuration(clip, duration);
        view.postDuration(clipManager.getTotalDuration());
    }

    private void setClipDuration(MediaClip clip, long duration) {
        if (clip != null) {
            // The end is measured in the source at the clip's speed: 3 s at speed 2 sets the end
            // 6000000 after the start.
            clip.setEndTime(clip.getStartTime() + (long) (duration * clip.getSpeed()));
            clipManager.notifyClipChanged(clipManager.indexOf(clip));
        }
    }

    public void applyDuration() {
        view.removeFragment(ImageDurationFragment.class);
        EventBusHelper.getInstance().post(new ClipEditEvent());
    }

    /** Every photo of the project (not the videos) takes this duration. */
    public void applyAll() {
        for (MediaClipItem item : clipManager.getClips()) {
            if (item.isImage()) {
                setClipDuration(item, duration);
            }
        }
        view.postDuration(clipManager.getTotalDuration());
        applyDuration();
    }

    public void onBackPressed() {
        setDuration(originalDuration);
        EventBusHelper.getInstance().post(new ClipEditEvent());
    }
}
