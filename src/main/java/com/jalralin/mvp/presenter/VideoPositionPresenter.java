/*
 * Edits how one clip, fixed when the presenter is created, is placed in the project frame. Every
 * edit writes into the MediaClip, tells ClipManager which index changed and posts a
 * RefreshAllEvent so the preview redraws. refreshFit then reads the clip and the project's ratio
 * back into the view. The zoom bar runs 0..100, and ProgressConverter maps between bar positions
 * and zoom factors in both directions.
 */
package com.jalralin.mvp.presenter;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.mvp.view.VideoPositionView;
import com.jalralin.utils.ProgressConverter;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import java.util.Locale;

import unnamed.RatioItem;
import unnamed.RatioPresets;
import unnamed.RefreshAllEvent;

/**
 * How the clip Key.Selected.Clip.Index sits in the project's frame: its fit mode and its zoom.
 * Changes show at once; Back or Apply keep them, apply-all gives every clip the same.
 */
public class VideoPositionPresenter {
    /**
     * The top of the zoom bar; ProgressConverter.convertZoom is expected to return values in
     * 0..MAX_ZOOM_PROGRESS.
     */
    private static final int MAX_ZOOM_PROGRESS = 100;
    private final VideoPositionView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    /**
     * Looked up once from the selected index, and null-checked before every use.
     */
    private final MediaClip clip;

    public VideoPositionPresenter(VideoPositionView view) {
        this.view = view;
        clip = clipManager.getClip(view.getSelectedClipIndex());
        view.setZoomMax(MAX_ZOOM_PROGRESS);
        // The apply-all button shows only when there is more than one clip to copy to.
        view.setApplyAllVisible(clipManager.getClipCount() > 1);
        refreshFit();
    }

    /** Shows the clip's mode and zoom, and the frame's shape, anew (e.g. after the ratio panel). */
    public void refreshFit() {
        // The ratio label is set even when the clip is null, because it depends only on the
        // project.
        view.setRatioText(getRatioText());
        if (clip == null) {
            return;
        }
        // A clip wider than the frame leaves room above and below it: the side buttons move it up and down.
        view.setSwapped(clip.getCroppedRatio() > clipManager.getProjectRatio());
        view.updateFitButtons(clip.getFitMode());
        view.setZoomProgressAndEnable(ProgressConverter.convertZoom(clip.getZoom()));
        // Modes 0 to 2 and 7 centre the clip, so both alignment guides show for them; every other
        // mode hides the guides.
        boolean centred = clip.getFitMode() <= 2 || clip.getFitMode() == 7;
        view.setAlignLineHorizontalVisible(centred);
        view.setAlignLineVerticalVisible(centred);
    }

    private String getRatioText() {
        if (clipManager.isOriginalRatio()) {
            return RatioPresets.ORIGINAL.name;
        }
        for (RatioItem item : RatioPresets.RATIOS) {
            // The comparison allows a small tolerance because float ratios such as 16/9 seldom
            // match exactly.
            if (item != RatioPresets.ORIGINAL && Math.abs((float) item.width / item.height - clipManager.getProjectRatio()) < 0.0001f) {
                return item.name;
            }
        }
        // With no preset match, the ratio is shown with two decimals, for example 1.5 as "1.50".
        // Locale.ENGLISH keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2f", clipManager.getProjectRatio());
    }

    public void changeFitMode(int mode) {
        applyFit(mode, view.getSelectedClipIndex());
    }

    /**
     * Changing the mode also resets the zoom to 1.0, so the new mode starts unzoomed. refreshFit
     * always shows the selected clip, even when index points at another clip.
     */
    public void applyFit(int mode, int index) {
        MediaClip target = clipManager.getClip(index);
        if (target != null) {
            target.setFitMode(mode);
            target.setZoom(1.0f);
            clipManager.notifyClipChanged(index);
        }
        refreshFit();
        EventBusHelper.getInstance().post(new RefreshAllEvent());
    }

    /** Back to fitting the whole clip in the frame. */
    public void resetFit() {
        // Mode 1 is the fit-inside mode, and going through applyFit also resets the zoom.
        applyFit(1, view.getSelectedClipIndex());
    }

    public void setZoom(float zoom) {
        if (clip != null) {
            // The zoom is stored as given, with no range check here.
            clip.setZoom(zoom);
            clipManager.notifyClipChanged(view.getSelectedClipIndex());
        }
        EventBusHelper.getInstance().post(new RefreshAllEvent());
    }

    public String formatZoom(int progress) {
        return String.format(Locale.ENGLISH, "%.1fx", ProgressConverter.convertProgress(progress));
    }

    /** The canvas colour behind the clip. */
    public void applyColor(int color) {
        if (clip != null) {
            clip.setBackgroundColors(new int[]{color});
        }
    }

    /** Every clip takes this clip's mode and zoom. */
    public void applyChanges() {
        if (clip == null) {
            return;
        }
        // The loop includes the selected clip itself, and each index is notified separately so
        // every clip redraws.
        for (int i = 0; i < clipManager.getClipCount(); i++) {
            clipManager.getClip(i).setFitMode(clip.getFitMode());
            clipManager.getClip(i).setZoom(clip.getZoom());
            clipManager.notifyClipChanged(i);
        }
        EventBusHelper.getInstance().post(new RefreshAllEvent());
    }

    public void applyAndClose() {
        view.removeFragment(view.getClass());
    }
}
