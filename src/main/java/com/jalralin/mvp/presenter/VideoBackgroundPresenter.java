/*
 * Builds the background panel for one clip. A posted step fills the blur tile list, the apply-all
 * switch and the colour palette after the view exists, then shows the clip's current blur state.
 * Every change writes to the shared MediaClip from ClipManager and calls notifyClipChanged with
 * its index. The palette field holds the colours of the selected collection and is reread whenever
 * the collection changes, because setBackgroundColor looks up gradients in it.
 */
package com.jalralin.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.store.element.ColorStoreItem;
import com.jalralin.mvp.view.VideoBackgroundView;
import com.jalralin.utils.BlurInfo;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlurBackgroundItem;
import unnamed.ColorBoardPresenter;

/**
 * What shows around the clip Key.Selected.Clip.Index in the frame: the clip blurred (levels
 * 0..4), a custom image blurred (-2), or with blur off (-1) a colour or gradient from the chosen
 * colour collection. Changes show at once; apply-all gives every clip the same background.
 */
public class VideoBackgroundPresenter {
    private final VideoBackgroundView view;
    private final Context context = AppContext.getInstance();
    private final ClipManager clipManager = ClipManager.getInstance(context);
    private final int clipIndex;
    private final MediaClip clip;
    /**
     * Starts empty, so setBackgroundColor finds no gradient before the first load.
     */
    private List<ColorStoreItem> palette = new ArrayList<>();

    public VideoBackgroundPresenter(VideoBackgroundView view) {
        this.view = view;
        Bundle args = view.getArguments();
        clipIndex = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        // May be null; every editing method then returns without effect.
        clip = clipManager.getClip(clipIndex);
        // The lists are made once the panel's view is.
        new Handler(Looper.getMainLooper()).post(this::showBackground);
    }

    private void showBackground() {
        List<BlurBackgroundItem> items = new ArrayList<>();
        // Tile order in the strip: no blur, custom image, then the five blur levels.
        for (int level : new int[]{-1, -2, 0, 1, 2, 3, 4}) {
            items.add(new BlurBackgroundItem(level));
        }
        view.setBlurItems(items);
        // Apply-all is only offered when there are at least two clips.
        view.setApplyAllVisible(clipManager.getClipCount() > 1);
        loadPalette();
        refreshBlur();
    }

    private void loadPalette() {
        palette = ColorBoardPresenter.getSelectedCollection(context).colors;
        view.setColorElements(palette);
    }

    private void refreshBlur() {
        if (clip == null) {
            return;
        }
        view.setBlurItem(new BlurInfo(context, clip.getThumbnail(0), clip.getBackgroundImage()));
        // Whether blur is enabled follows whether a custom image is set.
        view.setBlurEnabled(clip.getBackgroundImage() != null);
        view.setBlurSelection(clip.getBlurLevel());
    }

    /** The custom tile: a set image is deleted (back to no blur), else the picker opens. */
    public void pickCustomBlurImage() {
        if (clip != null && clip.getBackgroundImage() != null) {
            clip.setBackgroundImage(null);
            // Removing the image moves the clip from the custom level to no blur; any other blur
            // level stays as it is.
            if (clip.getBlurLevel() == -2) {
                clip.setBlurLevel(-1);
            }
            clipManager.notifyClipChanged(clipIndex);
            refreshBlur();
        } else {
            view.openImagePicker();
        }
    }

    public void setCustomBlurImage(Uri uri) {
        if (clip != null) {
            clip.setBackgroundImage(uri);
            // Choosing an image also selects it at once, as level -2.
            clip.setBlurLevel(-2);
            clipManager.notifyClipChanged(clipIndex);
            refreshBlur();
        }
    }

    public void applyBlur(int level) {
        // Level -2 needs an image, so the custom tile without one changes nothing here;
        // pickCustomBlurImage opens the picker for that case.
        if (clip == null || (level == -2 && clip.getBackgroundImage() == null)) {
            return;
        }
        clip.setBlurLevel(level);
        clipManager.notifyClipChanged(clipIndex);
        view.setBlurSelection(level);
    }

    /** A swatch: its colour, or all the stops of the palette's gradient that starts with it. */
    public void setBackgroundColor(int color) {
        if (clip == null) {
            return;
        }
        // A palette entry whose first stop equals the tapped colour supplies the whole gradient,
        // and the first match wins. For example, a tap on the colour that starts a three-stop
        // entry stores all three stops, while no match leaves the single colour.
        int[] colors = {color};
        for (ColorStoreItem item : palette) {
            if (item.colors != null && item.colors.length > 0 && item.colors[0] == color) {
                colors = item.colors;
                break;
            }
        }
        clip.setBackgroundColors(colors);
        // The colour shows only with blur off, so the level goes to -1; applyBlur also notifies
        // ClipManager and updates the selected tile.
        applyBlur(-1);
    }

    /** Another collection was chosen on the colour board: it becomes the palette, its colour applies. */
    public void changeColor(int color) {
        // The palette is reloaded first, so the gradient lookup searches the newly chosen
        // collection.
        loadPalette();
        setBackgroundColor(color);
    }

    public void prepareColorBoard() {
        // Playback pauses while the colour board is open.
        PlaybackPresenter.getInstance().pause();
    }

    public void applyFit(int mode, int index) {
        // Acts on any index, not only this panel's clip, and does nothing when ClipManager returns
        // no clip for it.
        MediaClip target = clipManager.getClip(index);
        if (target != null) {
            target.setFitMode(mode);
            clipManager.notifyClipChanged(index);
        }
    }

    public void resetFit() {
        applyFit(1, clipIndex);
    }

    public void applyToAll() {
        if (clip == null) {
            return;
        }
        // Copies the blur level, colours and image to every clip, this one included, with one
        // notify per clip; fit mode is not copied.
        for (int i = 0; i < clipManager.getClipCount(); i++) {
            MediaClip other = clipManager.getClip(i);
            other.setBlurLevel(clip.getBlurLevel());
            other.setBackgroundColors(clip.getBackgroundColors());
            other.setBackgroundImage(clip.getBackgroundImage());
            clipManager.notifyClipChanged(i);
        }
    }

    public void apply() {
        // The changes are already on the clip, so apply only closes the panel and there is nothing
        // to roll back.
        view.removeFragment(view.getClass());
    }
}
