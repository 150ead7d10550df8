/*
 * Keeps a selected clip index over ClipManager's clip list and sends every strip gesture through
 * it. Selection and volume display only touch the view and the player. Rotate, flip and volume
 * changes go through clipEdited, which leaves the list length alone. Move, copy and delete go
 * through clipsChanged, which refreshes the strip and posts the new total duration. The
 * constructor reads the starting index from the panel's arguments and defers the first showClips
 * to the main looper, so the index is clamped against the clip count only then.
 */
package com.jalralin.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.fragment.video.VideoSpeedFragment;
import com.jalralin.instashot.fragment.video.VideoTrimFragment;
import com.jalralin.mvp.view.IVolumeView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import unnamed.ClipChangedEvent;
import unnamed.ClipEditEvent;
import unnamed.DurationEvent;

/**
 * The clip strip of the swap and volume panels: selects, reorders, copies, deletes, rotates and
 * flips clips, sets a clip's volume (or every clip's), and opens trim and speed on the selected
 * clip. Each change goes to ClipManager and is posted to the editor.
 */
public class VideoSwapPresenter {
    private final IVolumeView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    /**
     * Index into ClipManager's clips. It is clamped only in showClips, so after setSelectedClip or
     * moveItem getSelectedClip passes it to getClip unchecked.
     */
    private int selected;
    /**
     * Set by every edit and by applyVolume, and never cleared here.
     */
    private boolean dirty;

    public VideoSwapPresenter(IVolumeView view) {
        this.view = view;
        Bundle args = view.getArguments();
        // With no arguments, or no such key, the strip starts on clip 0.
        selected = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        // The panel finds its volume bar once its view is set up, after the presenter exists.
        new Handler(Looper.getMainLooper()).post(this::showClips);
    }

    private void showClips() {
        // Clamps into 0..count-1: with 5 clips an index of 7 becomes 4. With no clips, min gives
        // -1 and max turns it into 0.
        selected = Math.max(0, Math.min(selected, clipManager.getClipCount() - 1));
        view.setClips(clipManager.getClips(), selected);
        // Delete shows only while two or more clips remain, matching the guard in deleteClip.
        view.setDeleteVisible(clipManager.getClipCount() > 1);
        showVolume();
    }

    private MediaClip getSelectedClip() {
        return clipManager.getClip(selected);
    }

    private void showVolume() {
        if (getSelectedClip() != null) {
            // Volume is stored as a fraction and the bar takes percent: 0.37 becomes
            // Math.round(37.0) = 37.
            view.setVolumeProgress(Math.round(getSelectedClip().getVolume() * 100));
        }
    }

    private void clipEdited() {
        dirty = true;
        // Only the edited index is reported, since the list itself is unchanged.
        clipManager.notifyClipChanged(selected);
        EventBusHelper.getInstance().post(new ClipEditEvent());
    }

    private void clipsChanged() {
        dirty = true;
        // The clip count may have changed, so delete visibility is recomputed here as well as in
        // showClips.
        view.setDeleteVisible(clipManager.getClipCount() > 1);
        view.notifyDataChanged();
        EventBusHelper.getInstance().post(new ClipChangedEvent());
        EventBusHelper.getInstance().post(new DurationEvent(clipManager.getTotalDuration()));
    }

    public boolean isDirty() {
        return dirty;
    }

    /** A tapped thumbnail becomes the selected clip, and the player goes to its start. */
    public void selectItem(int previousPosition, int position) {
        // An index outside the list is ignored, so a stale position leaves the selection as it
        // was.
        if (position < 0 || position >= clipManager.getClipCount()) {
            return;
        }
        selected = position;
        // The highlight moves only on a real change, but the volume bar and the seek run even when
        // the same thumbnail is tapped again.
        if (previousPosition != position) {
            view.selectClip(position);
        }
        showVolume();
        PlaybackPresenter.getInstance().seekToClip(position, 0, true);
    }

    /** Playback went into another clip. */
    public void onPositionChanged(int index) {
        // The view's current highlight is passed as the previous position, so playback entering
        // the already highlighted clip does not re-highlight it.
        selectItem(view.getSelectedPosition(), index);
    }

    /** The clip being dragged. */
    public void setSelectedClip(int position) {
        selected = position;
    }

    /** A dragged thumbnail was dropped: the clip moves there in the project too. */
    public void moveItem(int fromPosition, int toPosition) {
        // Dropping onto the same slot changes nothing, not even dirty.
        if (fromPosition == toPosition) {
            return;
        }
        clipManager.moveClip(fromPosition, toPosition);
        // The selection follows the moved clip to its new slot.
        selected = toPosition;
        PlaybackPresenter.getInstance().onClipMoved(fromPosition, toPosition);
        clipsChanged();
    }

    public void copyClip() {
        MediaClip clip = getSelectedClip();
        if (clip == null) {
            return;
        }
        view.copySelected();
        // The copy goes right after the original while the selection stays on the original: with
        // selected at 2, the copy lands at 3.
        clipManager.insertClip(selected + 1, clip.copy());
        view.refreshList();
        clipsChanged();
    }

    /** The last clip stays. */
    public void deleteClip() {
        // Keeps at least one clip, even if the hidden delete button is triggered.
        if (clipManager.getClipCount() <= 1) {
            return;
        }
        view.deleteSelected();
        clipManager.removeClip(selected);
        // The player is told the old index before selected is reset to 0 on the next line.
        PlaybackPresenter.getInstance().onClipRemoved(selected);
        selected = 0;
        view.selectClip(0);
        showVolume();
        clipsChanged();
    }

    /** A quarter turn clockwise. */
    public void rotateItem() {
        MediaClip clip = getSelectedClip();
        if (clip != null) {
            // Adds 90 and wraps: 270 becomes 360 % 360 = 0.
            clip.setRotation((clip.getRotation() + 90) % 360);
            clipEdited();
        }
    }

    /** Mirrors the clip left to right. */
    public void flipItem() {
        MediaClip clip = getSelectedClip();
        if (clip != null) {
            clip.setFlip(!clip.isFlip());
            clipEdited();
        }
    }

    public void openTrim() {
        openOnSelectedClip(VideoTrimFragment.class);
    }

    public void openSpeed() {
        openOnSelectedClip(VideoSpeedFragment.class);
    }

    private void openOnSelectedClip(Class<?> panel) {
        Bundle bundle = new Bundle();
        bundle.putInt("Key.Selected.Clip.Index", selected);
        view.openFragment(panel, bundle);
    }

    public void beginVolumeSeek() {
        // Dragging the volume bar pauses playback; endVolumeSeek does nothing.
        PlaybackPresenter.getInstance().pause();
    }

    public void endVolumeSeek() {
    }

    /** Volume of the selected clip, 0 (mute) to 1. */
    public void setVolume(float volume) {
        MediaClip clip = getSelectedClip();
        if (clip != null) {
            clip.setVolume(volume);
            clipEdited();
        }
    }

    /** Mutes the selected clip, or gives a muted clip full volume again. */
    public void toggleMute() {
        MediaClip clip = getSelectedClip();
        if (clip != null) {
            // Any positive volume mutes. A muted clip goes back to 1.0, not to its earlier level.
            // showVolume follows because setVolume does not move the bar.
            setVolume(clip.getVolume() > 0 ? 0 : 1.0f);
            showVolume();
        }
    }

    /** Gives every clip this volume. */
    public void applyVolume(float volume) {
        // Each clip is reported to ClipManager one by one, and a single ClipEditEvent follows the
        // loop. The bar and the selection are left as they were.
        for (int i = 0; i < clipManager.getClipCount(); i++) {
            clipManager.getClip(i).setVolume(volume);
            clipManager.notifyClipChanged(i);
        }
        dirty = true;
        EventBusHelper.getInstance().post(new ClipEditEvent());
    }
}
