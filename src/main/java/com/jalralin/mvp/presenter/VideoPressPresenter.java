/*
 * Checks one picked video and sizes the picture area for it. The constructor hides the picture,
 * shows the seeking animation and posts open. On the main thread, open reads the file's info,
 * rejects files with no picture or that are too short, then fits the picture's upright size inside
 * the screen, keeping its shape. Drawing the frames is left to the renderer behind the view.
 */
package com.jalralin.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.view.VideoPressView;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import java.io.IOException;

/**
 * Opens the held picker item (Key.Selected.Uri): while it is read the seeking animation shows;
 * then the picture area takes the video's shape, as large as the screen allows. A file that cannot
 * be read, has no picture or is shorter than Key.min_support_duration gets the error dialog. The
 * frames themselves are the video renderer's.
 */
public class VideoPressPresenter {
    /** The error code of a video that cannot be opened. */
    private static final int ERROR_OPEN_FAILED = 4353;
    private final VideoPressView view;

    public VideoPressPresenter(VideoPressView view) {
        this.view = view;
        Bundle args = view.getArguments();
        Uri uri = args != null ? args.getParcelable("Key.Selected.Uri") : null;
        // Without this argument the minimum is 0, so only the picture check applies.
        long minDuration = args != null ? args.getLong("Key.min_support_duration", 0) : 0;
        view.setTextureVisible(false);
        view.setSeekingVisible(true);
        // Read once the page is shown.
        new Handler(Looper.getMainLooper()).post(() -> open(uri, minDuration));
    }

    private void open(Uri uri, long minDuration) {
        // The animation is hidden before the read because the read runs on the main thread and
        // blocks until it finishes.
        view.setSeekingVisible(false);
        VideoFileInfo info;
        try {
            info = VideoFileInfo.read(uri.getPath());
            // A null uri throws NullPointerException at uri.getPath(), which is caught below as a
            // RuntimeException and ends in the same error dialog.
            if (info.getWidth() <= 0 || info.getDuration() < minDuration) {
                throw new IOException("no picture, or shorter than " + minDuration + " us");
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.log("VideoPressPresenter", "cannot open " + uri + ": " + e);
            view.showInitFailedView(ERROR_OPEN_FAILED,
                    InstaShotApp.getAppContext().getString(R.string.open_video_failed_hint));
            return;
        }
        // A rotation of 90 or 270 degrees swaps width and height, so the area matches the upright
        // picture.
        boolean turned = info.getRotation() % 180 != 0;
        int width = turned ? info.getHeight() : info.getWidth();
        int height = turned ? info.getWidth() : info.getHeight();
        Context context = InstaShotApp.getAppContext();
        // The smaller of the two scales makes the picture fit. Example: a 1920x1080 video rotated
        // 90 becomes 1080x1920; on a 1080x2340 screen the scales are 1.0 and 1.21875, so the area
        // is 1080x1920.
        float scale = Math.min((float) ScreenUtils.getScreenWidth(context) / width,
                (float) ScreenUtils.getScreenHeight(context) / height);
        view.setVideoSize(Math.round(width * scale), Math.round(height * scale));
        view.setTextureVisible(true);
    }
}
