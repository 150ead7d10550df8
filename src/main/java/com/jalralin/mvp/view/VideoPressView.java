/*
 * Commands the press preview's presenter sends: sizing and showing the preview surface, the seek
 * spinner, and the failure view with its error code and message.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

/** The full-screen preview of a held picker item. */
public interface VideoPressView {
    /** The page's arguments: Key.Selected.Uri, Key.min_support_duration. */
    Bundle getArguments();

    void setVideoSize(int width, int height);

    void setTextureVisible(boolean visible);

    void setSeekingVisible(boolean visible);

    void showInitFailedView(int errorCode, String message);
}
