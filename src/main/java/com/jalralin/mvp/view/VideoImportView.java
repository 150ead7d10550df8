/*
 * Commands and queries the import presenter uses: its arguments, how the panel was opened (share,
 * selection panel, forced import), the seek bar's width, the preview surface, the trim start, end
 * and indicator positions, the clip, the total and trimmed durations, and which controls show.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.common.MediaClip;

/**
 * The import panel, as VideoImportPresenter drives it. Progresses are fractions (0 to 1) of the
 * file; durations are microseconds.
 */
public interface VideoImportView {

    /** The panel's arguments (Key.Selected.Uri, Key.Current.Clip.Index); a Fragment answers this. */
    Bundle getArguments();

    /** Closes the panel; the fragment base answers this. */
    void removeFragment(Class cls);

    boolean isShareAction();

    boolean isFromSelectionFragment();

    boolean isForceImportClip();

    int getSeekBarWidth();

    void setVideoSize(int width, int height);

    void setTextureVisible(boolean visible);

    void setSeekingVisible(boolean visible);

    void setIndicatorProgress(float progress);

    void setStartProgress(float progress);

    void setEndProgress(float progress);

    void setMediaClip(MediaClip clip);

    void showTotalDuration(long duration);

    void postDuration(long duration);

    void showTrimDuration(long duration);

    void setControlsVisible(boolean visible);

    void setReplayVisible(boolean visible);

    void setProgressVisible(boolean visible);
}
