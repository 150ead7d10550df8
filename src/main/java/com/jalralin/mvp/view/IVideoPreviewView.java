/*
 * Callbacks the full-screen preview's presenter uses to size and show the video view within
 * getPreviewRect, set the duration and progress texts and the seek bar, toggle the control layouts
 * and the play image, report a failed start by error id, and close the page.
 */
package com.jalralin.mvp.view;

import android.graphics.Rect;
import android.view.View;

/** The full-screen preview of the project, as its presenter drives it. */
public interface IVideoPreviewView {
    /** The page's view; null once it is closed (a Fragment answers this itself). */
    View getView();

    /** The largest area (px) the picture may take. */
    Rect getPreviewRect();

    void setVideoViewVisible(boolean visible);

    void setPlayDuration(String text);

    void setPlayProgress(String text);

    void setSeekBarProgress(int position);

    boolean isVideoCtrlLayoutVisible();

    boolean isPreviewCtrlLayoutVisible();

    void setSeekAnimViewVisible(boolean visible);

    void showVideoInitFailedView(int errorId);

    void setTogglePlayImage(int resId);

    void setVideoViewSize(int width, int height);

    void closePreview();

    void setVideoCtrlLayoutVisible(boolean toVisible);

    void setPreviewCtrlLayoutVisible(boolean toVisible);
}
