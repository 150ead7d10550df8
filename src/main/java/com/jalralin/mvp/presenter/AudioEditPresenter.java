/*
 * Copies the chosen audio clip into a working VideoClip and lets the view edit that copy. Handle
 * positions 0..1 map into the clip's minTime..maxTime window, and volume and fades are set
 * directly. canApply copies the whole edit back onto the original, which stays untouched until
 * then. deleteAudio removes the original from ClipManager whatever the edit holds.
 */
package com.jalralin.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.mvp.view.AudioEditView;
import com.showhp.screenrecorder.application.AppContext;

import java.util.List;

/**
 * Edits the audio clip Key.Selected.Clip.Index of the audio track: its used range (the cut bar's
 * handles), volume and fades. The edit is made on a copy; apply puts it in the project, close
 * leaves the clip as it was.
 */
public class AudioEditPresenter {
    private final AudioEditView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final VideoClip clip;
    private final VideoClip edit = new VideoClip();

    public AudioEditPresenter(AudioEditView view) {
        this.view = view;
        Bundle args = view.getArguments();
        int index = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        List<VideoClip> clips = clipManager.getAudioClips();
        // An index past the end of the audio list leaves clip null. Then no clip is shown and
        // canApply returns false.
        clip = index < clips.size() ? clips.get(index) : null;
        if (clip != null) {
            copy(clip, edit);
            new Handler(Looper.getMainLooper()).post(() -> view.setAudioClip(edit));
        }
    }

    /**
     * Copies field by field, used in both directions. Any VideoClip field not listed keeps the
     * target's own value.
     */
    private static void copy(VideoClip from, VideoClip to) {
        to.path = from.path;
        to.duration = from.duration;
        to.minTime = from.minTime;
        to.maxTime = from.maxTime;
        to.startTime = from.startTime;
        to.endTime = from.endTime;
        to.volume = from.volume;
        to.fadeIn = from.fadeIn;
        to.fadeOut = from.fadeOut;
        to.color = from.color;
        to.row = from.row;
        to.timelineStart = from.timelineStart;
    }

    private long toTime(float progress) {
        // A maxTime of 0 or less falls back to duration. With minTime 2000, maxTime 0, duration
        // 10000 and progress 0.5, the result is 2000 + 0.5*8000 = 6000.
        long max = edit.maxTime > 0 ? edit.maxTime : edit.duration;
        return edit.minTime + (long) (progress * (max - edit.minTime));
    }

    /** The left handle: where the used range starts. */
    public void setVolume(float progress) {
        // Clamped so start never passes end: with end at 5000, a handle at 6000 gives start 5000.
        edit.startTime = Math.min(toTime(progress), edit.endTime);
        view.refreshTimeTexts();
    }

    /** The right handle: where the used range ends. */
    public void setSecondaryValue(float progress) {
        // The mirror clamp, so end never falls below start.
        edit.endTime = Math.max(toTime(progress), edit.startTime);
        view.refreshTimeTexts();
    }

    /** The range window: the preview plays from there. */
    public void setEffectValue(float progress) {
        view.setPlayProgress(progress);
    }

    /** A handle is taken: the preview stops at the range's start. */
    public void finishFadeIn() {
        view.setPlayProgress(0);
    }

    /** A handle is let go: the times show the new range. */
    public void applyFade(boolean window) {
        view.refreshTimeTexts();
    }

    public void setVolumeFraction(float volume) {
        // Stored as given, with no range enforced here.
        edit.volume = volume;
    }

    public void setFadeIn(boolean fadeIn) {
        edit.fadeIn = fadeIn;
    }

    public void setFadeOut(boolean fadeOut) {
        edit.fadeOut = fadeOut;
    }

    /** Puts the edit in the project; false when there is no clip to edit. */
    public boolean canApply() {
        if (clip == null) {
            return false;
        }
        // Writes every copied field back onto the project's own clip object, the unchanged ones
        // included.
        copy(edit, clip);
        return true;
    }

    public void deleteAudio() {
        if (clip != null) {
            clipManager.removeAudioClip(clip);
        }
    }
}
