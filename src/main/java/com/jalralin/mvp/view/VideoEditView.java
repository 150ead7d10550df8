/*
 * Everything VideoEditPresenter asks of the editor screen: its intent and state, opening and
 * checking panels, freezing or hiding the item layer, progress and save results, dialogs and
 * toasts, the position and duration labels, and the preview surface. It extends PlaybackView and
 * overrides two of its defaults, so a seek the clip panel starts shows on the editor's own
 * timeline and position display; the other PlaybackView methods stay no-ops here.
 */
package com.jalralin.mvp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jalralin.instashot.videoengine.SaveResult;

/**
 * The video editor screen as VideoEditPresenter drives it. The clip panel's PlaybackView calls
 * land on the editor's own position display.
 */
public interface VideoEditView extends PlaybackView {

    /** The intent the editor was started with (Activity.getIntent). */
    Intent getIntent();

    boolean isRemoving();

    void openFragment(Class fragmentClass);

    boolean isFragmentShowing(Class fragmentClass);

    void setItemViewVisible(boolean visible);

    void setItemFreeze(boolean freeze);

    void setItemLockSelection(boolean isLockSelection);

    void setEditButtonEnabled(boolean enabled);

    void setEditLayoutEnabled(boolean enabled);

    boolean isProgressViewShowing();

    void setProgress(int percent, int progress);

    void onEditLayoutStateChanged(int state);

    int getPlayingClipIndex();

    void setClipsDuration(String text);

    void updateCurrentPosition(long time, String text);

    /**
     * The surface the player draws on; VideoView posts its readiness on the event bus.
     */
    VideoView getVideoView();

    ViewGroup getPreviewContainer();

    void setBannerAdVisible(boolean visible);

    void showMessageDialog(boolean interrupted, String message, int code);

    void showToast(String message);

    void showDialog(long duration);

    void finishWithResult(boolean isSaved, SaveResult result);

    void returnToMainActivity();

    void setProgressBarVisible(boolean visible);

    void showErrorDialog(int errorCode, String message);

    void setTimelineTimestamp(long timestamp);

    void setVideoControlVisible(boolean visible);

    void setGoToBeginVisible(boolean visible);

    void setSeekAnimVisible(boolean visible);

    void showFileCorruptedDialog();

    void showTrackFragment(Bundle bundle);

    void showTimelineFragment();

    void showImportFragment(Uri uri, int clipIndex);

    void showVolumeFragment(Bundle bundle);

    void showSwapFragment(int clipIndex);

    void showSelectionFragment(Bundle bundle);

    void startVideoSave();

    void showFeedbackDialog(int requestCode, int type, String message);

    void updatePlaybackPosition(int clipIndex, long timestamp);

    int getCurrentClipIndex();

    void setAlignLinesHidden(boolean hiddenV, boolean hiddenH);

    /** Copies the selected clip in the clip strip. */
    void refreshClipController();

    /**
     * Passes the seek's timestamp to the timeline, so the clip panel needs to know nothing of the
     * editor.
     */
    @Override
    default void setCurrentTimestamp(long timestamp) {
        setTimelineTimestamp(timestamp);
    }

    /**
     * Routes the seek's clip index and in-clip time to updatePlaybackPosition.
     */
    @Override
    default void setClipPosition(int clipIndex, long timestamp) {
        updatePlaybackPosition(clipIndex, timestamp);
    }
}
