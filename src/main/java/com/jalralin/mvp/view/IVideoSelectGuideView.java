/*
 * Callbacks the insert guide's presenter uses to read its clip index, move the timeline to a clip,
 * show progress and the total duration, and close.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

/** The "insert at the current clip" overlay. */
public interface IVideoSelectGuideView {
    /** The overlay's arguments: Key.Current.Clip.Index. */
    Bundle getArguments();

    void updateTimelinePosition(int clipIndex, long clipStartPosition);

    void removeFragment();

    void showProgressBar(boolean enable);

    void setTotalClipsDuration(String totalDuration);
}
