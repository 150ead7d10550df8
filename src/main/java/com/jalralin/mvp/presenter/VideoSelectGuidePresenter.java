/*
 * Inserts a black placeholder clip into the project where the guide overlay was opened.
 * insertBlankClip makes or reuses a small black PNG, wraps it in a MediaClipItem and inserts it
 * into ClipManager. It then moves the timeline to the new clip, shows the new total and closes the
 * overlay. If the read or write fails, only the progress bar is hidden and the overlay stays open.
 */
package com.jalralin.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.view.IVideoSelectGuideView;
import com.jalralin.utils.TimeFormatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Inserts a blank clip (the black picture blank_16_9.png, made once in the app's files) at the
 * clip the overlay was opened on (Key.Current.Clip.Index), puts the timeline at its start, shows
 * the new total and closes the overlay.
 */
public class VideoSelectGuidePresenter {
    private final IVideoSelectGuideView view;

    public VideoSelectGuidePresenter(IVideoSelectGuideView view) {
        this.view = view;
    }

    public void insertBlankClip() {
        Context context = InstaShotApp.getAppContext();
        ClipManager clipManager = ClipManager.getInstance(context);
        Bundle args = view.getArguments();
        // The index is clamped to the clip count, so an index past the end appends the clip.
        int index = Math.min(args != null ? args.getInt("Key.Current.Clip.Index", 0) : 0,
                clipManager.getClipCount());
        view.showProgressBar(true);
        try {
            // Both writing the PNG and reading it as a clip can throw IOException, and both end in
            // the failure branch.
            clipManager.insertClip(index, new MediaClipItem(VideoFileInfo.read(getBlankPicture(context))));
        } catch (IOException e) {
            LogUtils.log("VideoSelectGuidePresenter", "no blank clip: " + e);
            view.showProgressBar(false);
            return;
        }
        view.showProgressBar(false);
        // After the insert, index points at the new clip, so this is its start time.
        view.updateTimelinePosition(index, clipManager.getClipStartTime(index));
        view.setTotalClipsDuration(TimeFormatUtils.formatTime(clipManager.getTotalDuration()));
        view.removeFragment();
    }

    private static String getBlankPicture(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "blank_16_9.png");
        // The file is created once and reused on later calls.
        if (!file.exists()) {
            // 160x90 is a 16:9 shape, matching the file name.
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file.getPath();
    }
}
