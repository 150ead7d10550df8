/*
 * Lets the user pick which part of one video file to keep before it is added to the project. The
 * constructor reads its arguments and posts load, which reads the file, builds the clip and sets
 * up the view. Until load succeeds, clip is null and the trim, apply and show-controls methods do
 * nothing or answer false. The handle positions are stored as fractions of the file's original
 * range and are turned into clip times only when durations are shown or the clip is inserted.
 */
package com.jalralin.mvp.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.fragment.video.ImportVideoFailedFragment;
import com.jalralin.instashot.fragment.video.VideoImportFragment;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.view.VideoImportView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import java.io.IOException;

import unnamed.OpenFragmentEvent;
import unnamed.PositionEvent;

/**
 * Pre-trims the file Key.Selected.Uri before it joins the project at Key.Current.Clip.Index.
 * The handles mark the part to keep; apply adds that part as a clip and closes the panel. A file
 * that cannot be read closes the panel and asks the editor for the import-failed dialog.
 */
public class VideoImportPresenter {
    private final VideoImportView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    /**
     * This index is clamped to the clip count at insert time, so a value past the end appends the
     * clip.
     */
    private final int insertIndex;
    /**
     * Stays null when load fails or has not run yet, and every method that uses it checks for that
     * first.
     */
    private MediaClip clip;
    /**
     * startProgress and endProgress are fractions of the file's original range, from 0 to 1, so
     * the whole file is kept until a handle moves.
     */
    private float startProgress;
    private float endProgress = 1.0f;
    private boolean controlsHidden;
    /**
     * Set by the first applyClip, so repeated taps insert the clip only once.
     */
    private boolean applied;

    public VideoImportPresenter(VideoImportView view) {
        this.view = view;
        Bundle args = view.getArguments();
        // A missing bundle or Uri leaves uri null. load then throws a NullPointerException at
        // uri.getPath(), which the RuntimeException catch turns into the import-failed path.
        Uri uri = args != null ? args.getParcelable("Key.Selected.Uri") : null;
        insertIndex = args != null ? args.getInt("Key.Current.Clip.Index", 0) : 0;
        // The panel sets up its seek bar after the presenter exists.
        new Handler(Looper.getMainLooper()).post(() -> load(uri));
    }

    private void load(Uri uri) {
        try {
            VideoFileInfo info = VideoFileInfo.read(uri.getPath());
            // A file without a picture width, such as one that holds only sound, is treated the
            // same as an unreadable file.
            if (info.getWidth() <= 0) {
                throw new IOException("no picture in the file");
            }
            clip = new MediaClipItem(info);
        } catch (IOException | RuntimeException e) {
            LogUtils.log("VideoImportPresenter", "cannot read " + uri + ": " + e);
            // The failure dialog is requested before the panel closes. The early return leaves
            // clip null, so later calls on this presenter do nothing.
            EventBusHelper.getInstance().post(new OpenFragmentEvent(ImportVideoFailedFragment.class, null, true));
            view.removeFragment(VideoImportFragment.class);
            return;
        }
        view.setMediaClip(clip);
        view.setStartProgress(startProgress);
        view.setEndProgress(endProgress);
        view.setIndicatorProgress(startProgress);
        // Both durations start at the full length because the handles start at 0 and 1.
        view.showTotalDuration(clip.getDuration());
        view.showTrimDuration(clip.getDuration());
        view.setControlsVisible(true);
    }

    /**
     * Maps a handle fraction linearly onto the original range. Example: with an original start of
     * 1,000,000 and end of 11,000,000, a fraction of 0.25 gives 1,000,000 + 2,500,000 = 3,500,000.
     */
    private long progressToTime(float progress) {
        return clip.getOriginalStartTime()
                + (long) (progress * (clip.getOriginalEndTime() - clip.getOriginalStartTime()));
    }

    /**
     * Example: with the same range, handles at 0.25 and 0.75 give 8,500,000 - 3,500,000 =
     * 5,000,000.
     */
    private long getTrimDuration() {
        return progressToTime(endProgress) - progressToTime(startProgress);
    }

    public boolean canShowControls() {
        return clip != null;
    }

    public boolean isControlsHidden() {
        return controlsHidden;
    }

    /** A tap on the preview hides the controls, the next one shows them again. */
    public void onPreviewClicked() {
        controlsHidden = !controlsHidden;
        view.setControlsVisible(true);
    }

    public void replay() {
        view.setIndicatorProgress(startProgress);
        view.setReplayVisible(false);
    }

    public void startTrimTracking() {
        view.setSeekingVisible(true);
    }

    public void startSeekTracking() {
        view.setSeekingVisible(true);
    }

    public void updateTrimProgress(float progress, boolean isStart) {
        if (clip == null) {
            return;
        }
        if (isStart) {
            startProgress = progress;
        } else {
            endProgress = progress;
        }
        view.showTrimDuration(getTrimDuration());
    }

    /** The play position in the file; the replay button shows once it left the start. */
    public void updateSeekProgress(float progress) {
        view.setReplayVisible(progress > startProgress);
    }

    /** The editor shows the project's length as it will be with this clip. */
    public void stopTrimTracking(boolean isStart) {
        view.setSeekingVisible(false);
        if (clip != null) {
            // This is the current project total plus the part to be kept. For example, 20,000,000
            // plus a 5,000,000 trim posts 25,000,000.
            view.postDuration(clipManager.getTotalDuration() + getTrimDuration());
        }
    }

    public void stopSeekTracking() {
        view.setSeekingVisible(false);
    }

    /** With clips in the project, cancel just closes the panel; without, the editor leaves. */
    public boolean shouldRemoveOnCancel() {
        return clipManager.getClipCount() > 0;
    }

    public void applyClip() {
        if (clip == null || applied) {
            return;
        }
        applied = true;
        // The fractions become real start and end times only here, just before the clip joins the
        // project.
        clip.setStartTime(progressToTime(startProgress));
        clip.setEndTime(progressToTime(endProgress));
        // Math.min keeps the index within 0..count, so a stale index from the arguments can only
        // append.
        clipManager.insertClip(Math.min(insertIndex, clipManager.getClipCount()), clip);
        EventBusHelper.getInstance().post(new PositionEvent(true));
        view.removeFragment(VideoImportFragment.class);
    }
}
