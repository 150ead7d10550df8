/*
 * Pauses the shared player on open. Once the panel view exists, it loads the clip's stored crop
 * into the crop view, in pixels of the clip as displayed after rotation. The crop is stored on the
 * clip as fractions 0..1 of that size, or as null for the whole frame. applyCrop reads the view's
 * result, writes it back and asks the editor to refresh everything through the event bus. The play
 * controls drive the same PlaybackPresenter the editor uses.
 */
package com.jalralin.mvp.presenter;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.crop.CropImageView;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.data.CropRectInfo;
import com.jalralin.mvp.view.VideoCropView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import unnamed.RefreshAllEvent;

/**
 * Crops the clip Key.Selected.Clip.Index (default: the one playing). The panel opens on the
 * clip's current crop; Apply keeps the frame as drawn, Cancel leaves the clip as it was.
 */
public class VideoCropPresenter {
    private final VideoCropView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final PlaybackPresenter player = PlaybackPresenter.getInstance();
    private final int clipIndex;
    private final MediaClip clip;

    public VideoCropPresenter(VideoCropView view) {
        this.view = view;
        Bundle args = view.getArguments();
        clipIndex = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        clip = clipManager.getClip(clipIndex);
        player.pause();
        // The crop frame is found once the panel's view is made.
        new Handler(Looper.getMainLooper()).post(this::showClip);
    }

    private void showClip() {
        if (clip == null) {
            return;
        }
        // A quarter turn swaps the sides: rotation 90 on a 1920x1080 clip gives a frame 1080 wide
        // and 1920 high, while 0 and 180 keep 1920x1080.
        int width = clip.getRotation() % 180 == 0 ? clip.getWidth() : clip.getHeight();
        int height = clip.getRotation() % 180 == 0 ? clip.getHeight() : clip.getWidth();
        RectF crop = clip.getCropRect();
        // The stored fractions are scaled to pixels: left 0.1 and right 0.9 of a width of 1080
        // give 108 and 972. When no crop is stored, null is passed to the view.
        RectF rect = crop == null ? null : new RectF(crop.left * width, crop.top * height, crop.right * width, crop.bottom * height);
        view.applyCropRect(rect, 1, width, height);
        view.selectItem(0);
        view.scrollToRatio(0);
        view.setControlIcon(android.R.drawable.ic_media_play);
    }

    /** The crop view's mode for a width:height shape (0:0, free, is mode 1). */
    public int calculateCropMode(int widthRatio, int heightRatio) {
        view.onCropRatioChanged(widthRatio, heightRatio);
        return CropImageView.getCropMode(widthRatio, heightRatio);
    }

    public void applyCrop() {
        player.pause();
        if (clip == null) {
            return;
        }
        CropRectInfo info = view.getCropResult();
        // A result within 0.001 of the full frame counts as no crop and is stored as null, so x
        // 0.0005 with width 0.9995 clears the crop.
        boolean whole = info.x <= 0.001f && info.y <= 0.001f && info.width >= 0.999f && info.height >= 0.999f;
        // Stored as left, top, right and bottom fractions, the same form that showClip reads.
        clip.setCropRect(whole ? null : new RectF(info.x, info.y, info.x + info.width, info.y + info.height));
        clipManager.notifyClipChanged(clipIndex);
        EventBusHelper.getInstance().post(new RefreshAllEvent());
    }

    public void cancelCrop() {
        // Cancel writes nothing, since the clip changes only in applyCrop.
        player.pause();
    }

    public void replay() {
        // Replay restarts this clip from its own beginning, not from the start of the timeline.
        player.seekToClip(clipIndex, 0, true);
        player.play();
        view.setControlIcon(android.R.drawable.ic_media_pause);
    }

    public void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        // The icon is read from the player after the call, so it shows the state actually reached.
        view.setControlIcon(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
