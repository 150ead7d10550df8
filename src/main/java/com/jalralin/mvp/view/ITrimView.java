/*
 * Callbacks between TrimPresenter and the trim panel. The presenter pushes the loading state,
 * playback position, thumb progresses, the clip and the trim range. It reads back the indicator,
 * start and split progresses, the tab and the split list. setOperationType and selectTab switch
 * the panel's mode, and resetSeekBar and updateSeekBarMedia rebuild the bar for a clip.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.widget.SplitSeparator;

import java.util.List;

/**
 * The trim panel, as TrimPresenter drives it. Progresses are fractions (0 to 1) of the seek bar:
 * of the clip's original range in trim and cut, of its trimmed range in split.
 */
public interface ITrimView {

    /** The panel's arguments (Key.Selected.Clip.Index); a Fragment answers this itself. */
    Bundle getArguments();

    int getBottomSheetHeight();

    void onLoadingChanged(boolean loading);

    void onPlaybackPosition(long position);

    void onSeekEnabledChanged(boolean enabled);

    void setIndicatorProgress(float percent);

    void setStartProgress(float percent);

    void setEndProgress(float percent);

    void setSplitProgress(float percent);

    float getIndicatorProgress();

    float getStartProgress();

    float getSplitProgress();

    void onMediaClipChanged(MediaClip clip);

    void onCurrentPositionChanged(long progress);

    void onTrimRangeChanged(long start, long end);

    void postTrimEvent(long durationUs);

    void setOperationType(int type);

    void selectTab(int index);

    int getTabPosition();

    void updateSeekBarMedia(MediaClip clip);

    /** Adds a split at the split thumb; false when it is under a second from an end or a split. */
    boolean isOperating();

    void resetSeekBar();

    List<Float> getSplits();

    void setSplits(List<Float> positions);

    List<SplitSeparator> getSplitSeparators();
}
