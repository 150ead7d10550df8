/*
 * Sets the project frame's shape and the fit mode of every clip. The constructor posts
 * showSelection so the preset list exists before it is marked. Each change writes to ClipManager
 * or the clips, then posts a RefreshAllEvent so the editor redraws.
 */
package com.jalralin.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.mvp.view.IVideoRatioView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import unnamed.RefreshAllEvent;

/**
 * The shape of the project's frame. A preset sets it at once; Original (mode 7) makes it follow
 * the first clip again; another mode (the Fit button, 1) sets how every clip sits in the frame.
 * Apply or Back closes the panel with the change kept.
 */
public class VideoRatioPresenter {
    private final IVideoRatioView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());

    public VideoRatioPresenter(IVideoRatioView view) {
        this.view = view;
        // The preset list is made after the presenter, once the panel's view exists.
        new Handler(Looper.getMainLooper()).post(this::showSelection);
    }

    private void showSelection() {
        // With no clips the presets are disabled.
        view.setRatioEnabled(clipManager.getClipCount() > 0);
        // -1 marks Original in the list; any other value is the project ratio itself.
        view.setSelectedRatio(clipManager.isOriginalRatio() ? -1 : clipManager.getProjectRatio());
    }

    public void setRatioMode(int mode) {
        if (mode == 7) {
            // The ratio is set to -1 only for mode 7. Every other mode leaves the ratio alone and
            // instead sets each clip's mode, resetting its zoom to 1.0.
            clipManager.setProjectRatio(-1);
        } else {
            for (MediaClip clip : clipManager.getClips()) {
                clip.setFitMode(mode);
                clip.setZoom(1.0f);
            }
        }
        showSelection();
        EventBusHelper.getInstance().post(new RefreshAllEvent());
    }

    public void applyRatio(int position, float ratio) {
        clipManager.setProjectRatio(ratio);
        // The chosen value is marked directly, without reading the ratio back from ClipManager.
        view.setSelectedRatio(ratio);
        EventBusHelper.getInstance().post(new RefreshAllEvent());
    }

    public void applyChanges() {
        view.removeFragment(view.getClass());
    }
}
