/*
 * Gathers the numbered PNG frames of an animated sticker from its pack folder under the sticker
 * folder and wraps them in an AnimationImage. Only when no frame file exists does load fall back
 * to a single preview file in the cache folder, named by StickerFileNames. The loader keeps no
 * state, so the shared instance can serve any caller.
 */
package com.jalralin.utils;

import android.content.Context;

import com.cameraideas.animation.AnimationImage;
import com.jalralin.instashot.store.bean.AnimationStickerBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StickerFileNames;

/**
 * Finds an animated sticker's frames: name_0.png, name_1.png... in its downloaded pack, else its
 * preview (one frame) in the cache folder.
 */
public class AnimationImageLoader {
    private static final AnimationImageLoader INSTANCE = new AnimationImageLoader();

    public static AnimationImageLoader getInstance() {
        return INSTANCE;
    }

    /** Null when neither the frames nor the preview are there. */
    public AnimationImage load(Context context, String stickerDir, AnimationStickerBean.ItemsBean bean) {
        List<String> frames = new ArrayList<>();
        File folder = new File(ScreenUtils.getStickerFolder(context), stickerDir);
        // A missing frame number is skipped, not treated as the end. With frameCount 4 and only
        // name_0 and name_2 present, the image gets those two frames in that order. A frameCount
        // of 0 goes straight to the preview.
        for (int i = 0; i < bean.frameCount; i++) {
            File frame = new File(folder, bean.name + "_" + i + ".png");
            if (frame.exists()) {
                frames.add(frame.getPath());
            }
        }
        if (frames.isEmpty()) {
            File preview = new File(ScreenUtils.getCachePath(context), StickerFileNames.getFileName(stickerDir, bean));
            if (!preview.exists()) {
                return null;
            }
            frames.add(preview.getPath());
        }
        return new AnimationImage(frames);
    }
}
