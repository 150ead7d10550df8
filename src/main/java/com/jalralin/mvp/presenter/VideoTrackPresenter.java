/*
 * Tracks a selected index into ClipManager's audio clip list, with -1 for none, plus a dragging
 * flag. After nearly every event it calls refreshButtons, which enables the tools from the
 * selection, enables split from the player position and redraws the timeline. A clip sits on the
 * timeline from timelineStart for endTime − startTime µs of its source. Split and duplicate make a
 * field-by-field copy, shift its times and add it through ClipManager. The constructor pauses
 * playback, and each action that opens another panel pauses first.
 */
package com.jalralin.mvp.presenter;

import android.graphics.Point;
import android.os.Bundle;

import com.jalralin.instashot.R;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.mvp.view.IVideoTrackView;
import com.showhp.screenrecorder.application.AppContext;

import java.util.List;

/**
 * The audio track panel's presenter. A clip of the track is selected, then re-edited (the audio
 * editor opens on it), split at the player's position, duplicated after itself or deleted; record
 * adds a voice-over. Positions are microseconds on the timeline.
 */
public class VideoTrackPresenter {
    private final IVideoTrackView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final PlaybackPresenter player = PlaybackPresenter.getInstance();
    /**
     * -1 means none, and getSelectedClip also treats any index outside the list as none.
     */
    private int selected = -1;
    /**
     * While true, adding music or text stays disabled.
     */
    private boolean dragging;

    public VideoTrackPresenter(IVideoTrackView view) {
        this.view = view;
        player.pause();
    }

    private VideoClip getSelectedClip() {
        List<VideoClip> clips = clipManager.getAudioClips();
        return selected >= 0 && selected < clips.size() ? clips.get(selected) : null;
    }

    /** A clip can be split where the player is, strictly inside it. */
    private boolean canSplit(VideoClip clip, long position) {
        // A clip with timelineStart 10 s and source 2 s..6 s covers 10 s..14 s, so it can be split
        // anywhere strictly between those times. A null clip can never be split.
        return clip != null && position > clip.timelineStart
                && position < clip.timelineStart + clip.endTime - clip.startTime;
    }

    private void refreshButtons() {
        VideoClip clip = getSelectedClip();
        view.setToolButtonsEnabled(clip != null, canSplit(clip, player.getCurrentPosition()), true);
        // Adding music or text is allowed only with nothing selected and no drag under way.
        view.setAddMusicOrTextEnabled(clip == null && !dragging, false);
        view.refreshTimeline();
    }

    public void selectClip(int position) {
        selected = position;
        refreshButtons();
    }

    public void setSelectedClip(int type, int position) {
        selectClip(position);
    }

    public void dropClip(int position) {
        refreshButtons();
    }

    public void startClipDrag(Point point, int position) {
        // Selects the dragged clip without a refresh; the refresh comes when adjustClip ends the
        // drag.
        selected = position;
        dragging = true;
        player.pause();
    }

    public void adjustClip(VideoClip clip, int fromIndex, int toIndex) {
        dragging = false;
        refreshButtons();
    }

    public void setTimelineDragging(boolean dragging) {
        this.dragging = dragging;
        if (dragging) {
            player.pause();
        }
    }

    public void onTimelineChanged() {
        refreshButtons();
    }

    public void onTimelineScrolled(int clipIndex, long timestamp) {
        refreshButtons();
    }

    public void onTimelineClick() {
        // A tap on the bare timeline clears the selection.
        selected = -1;
        refreshButtons();
    }

    public void onTimelineLocked() {
        player.pause();
    }

    public void seekTo(long timestamp) {
        player.seekTo(timestamp);
        refreshButtons();
    }

    /** The panel's clips as the track panel laid them out. */
    public void updateClips(List<VideoClip> clips, long executeTimestamp) {
        refreshButtons();
    }

    /** Opens the audio editor on the selected clip, revealed from point. */
    public void reeditClip(Point point) {
        if (getSelectedClip() == null) {
            return;
        }
        player.pause();
        Bundle args = new Bundle();
        args.putInt("Key.Selected.Clip.Index", selected);
        args.putInt("Key.Audio.Clip.Theme", R.style.AudioMusicStyle);
        args.putInt("Key.Circular.Reveal.Center.X", point.x);
        args.putInt("Key.Circular.Reveal.Center.Y", point.y);
        view.showAudioEditFragment(args);
    }

    public void deleteAudio() {
        VideoClip clip = getSelectedClip();
        if (clip != null) {
            clipManager.removeAudioClip(clip);
            // The selection is cleared because the removed clip's index no longer points at it.
            selected = -1;
            refreshButtons();
        }
    }

    /** Cuts the selected clip in two where the player is; the second part follows the first. */
    public void splitClip() {
        VideoClip clip = getSelectedClip();
        long position = player.getCurrentPosition();
        if (!canSplit(clip, position)) {
            return;
        }
        VideoClip second = copy(clip);
        // With timelineStart 10 s, source 2 s..6 s and the player at 11.5 s, the first part ends
        // at source 3.5 s. The second part starts at source 3.5 s and timeline 11.5 s and keeps
        // the end of 6 s, so the two halves meet exactly. clip.endTime must be set before the next
        // line reads it.
        clip.endTime = clip.startTime + position - clip.timelineStart;
        second.startTime = clip.endTime;
        second.timelineStart = position;
        // The first part stays selected.
        clipManager.addAudioClip(second);
        refreshButtons();
    }

    /** A copy of the selected clip goes right after it. */
    public void duplicateClip() {
        VideoClip clip = getSelectedClip();
        if (clip == null) {
            return;
        }
        VideoClip copy = copy(clip);
        // The copy starts where the original ends: 10 + 6 − 2 = 14 s, on the same row. Nothing
        // here checks for a clip already at that spot.
        copy.timelineStart = clip.timelineStart + clip.endTime - clip.startTime;
        clipManager.addAudioClip(copy);
        refreshButtons();
    }

    private static VideoClip copy(VideoClip clip) {
        // Only the fields listed are carried over; any other VideoClip field keeps the value a new
        // VideoClip starts with.
        VideoClip copy = new VideoClip();
        copy.path = clip.path;
        copy.duration = clip.duration;
        copy.minTime = clip.minTime;
        copy.maxTime = clip.maxTime;
        copy.startTime = clip.startTime;
        copy.endTime = clip.endTime;
        copy.volume = clip.volume;
        copy.fadeIn = clip.fadeIn;
        copy.fadeOut = clip.fadeOut;
        copy.color = clip.color;
        copy.row = clip.row;
        copy.timelineStart = clip.timelineStart;
        return copy;
    }

    /** The microphone may be used: the recorder opens. */
    public void startAudioRecord() {
        player.pause();
        view.showAudioRecordFragment();
    }

    /** The track's edits are kept; the panel closes. */
    public void applyEdit() {
        player.pause();
        view.removeFragment(view.getClass());
    }

    public void onAudioEditDismissed(boolean dismissed) {
        refreshButtons();
    }

    public void onPickerDismissed() {
        refreshButtons();
    }

    public void onPanelDismissed() {
        refreshButtons();
    }
}
