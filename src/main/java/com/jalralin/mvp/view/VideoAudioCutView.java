/*
 * Commands and queries the audio cutter's presenter uses: its arguments, closing it or opening the
 * track panel, the preview surface and its controls, the cut's start, end and indicator positions,
 * and the total and trimmed durations.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.common.MediaClip;

/**
 * The audio cutter as its presenter drives it. Progresses are fractions (0 to 1) of the file;
 * durations are microseconds.
 */
public interface VideoAudioCutView {
    Bundle getArguments();

    void removeFragment(Class cls);

    void showTrackFragment(Bundle bundle);

    void setTextureSize(int width, int height);

    void setTextureVisible(boolean visible);

    void setSeekingAnimation(boolean visible);

    void showMediaClip(MediaClip mediaClip);

    void setReplayVisible(boolean visible);

    void setControlsVisible(boolean visible);

    void setIndicatorProgress2(float progress);

    void setStartProgress2(float progress);

    void setEndProgress2(float progress);

    void setTotalDuration(long time);

    void postPlayEvent(long position);

    void setTrimDuration(long trimDuration);

    void setProgressVisible(boolean visible);

    int getMinPreviewSize();
}
