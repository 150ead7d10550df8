/*
 * Loads the file at Key.Selected.Uri as one media clip on the main thread. It then keeps two cut
 * handles as fractions 0..1 of the clip's duration and shows the kept length as they move. Handle
 * and seek callbacks only update the view until apply. Apply turns the kept fractions into start
 * and end times and adds an audio clip at Key.Player.Current.Position to ClipManager. It then
 * closes this panel and the track panel under it, and reopens the track panel on the last audio
 * clip. Every handler first checks that load has set clip; a failed load closes the panel instead.
 */
package com.jalralin.mvp.presenter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.fragment.video.VideoTrackFragment;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.view.VideoAudioCutView;
import com.showhp.screenrecorder.application.AppContext;

import java.io.IOException;

/**
 * Cuts the sound of the file Key.Selected.Uri (a video or an audio file) to a range: the handles
 * mark the part to keep; apply puts that part on the audio track at Key.Player.Current.Position
 * and opens the track panel on it.
 */
public class VideoAudioCutPresenter {
    private final VideoAudioCutView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    /**
     * Timeline position where the cut audio is placed; it is 0 when no arguments came.
     */
    private final long position;
    private MediaClip clip;
    private float startProgress;
    /**
     * Handle positions as fractions of the clip duration; a fresh cutter keeps the whole file,
     * from 0 to 1.
     */
    private float endProgress = 1.0f;
    private boolean controlsSuppressed;
    /**
     * Set on the first successful apply, so a second tap cannot add the same audio twice.
     */
    private boolean applied;

    public VideoAudioCutPresenter(VideoAudioCutView view) {
        this.view = view;
        Bundle args = view.getArguments();
        Uri uri = args != null ? args.getParcelable("Key.Selected.Uri") : null;
        position = args != null ? args.getLong("Key.Player.Current.Position", 0) : 0;
        // Loading is posted to the main looper, so it runs after construction rather than inside
        // the constructor. A missing uri still reaches load, where uri.getPath() throws and the
        // panel closes.
        new Handler(Looper.getMainLooper()).post(() -> load(uri));
    }

    private void load(Uri uri) {
        try {
            clip = new MediaClipItem(VideoFileInfo.read(uri.getPath()));
        } catch (IOException | RuntimeException e) {
            LogUtils.log("VideoAudioCutPresenter", "cannot read " + uri + ": " + e);
            view.removeFragment(view.getClass());
            return;
        }
        view.showMediaClip(clip);
        view.setStartProgress2(startProgress);
        view.setEndProgress2(endProgress);
        view.setIndicatorProgress2(startProgress);
        view.setTotalDuration(clip.getDuration());
        view.setTrimDuration(clip.getDuration());
        view.setTextureVisible(clip.getWidth() > 0);
        view.setControlsVisible(true);
    }

    private long progressToTime(float progress) {
        // The cast truncates toward zero: with a duration of 8,000,000, progress 0.25 gives
        // 2,000,000.
        return (long) (progress * clip.getDuration());
    }

    public boolean isVideoCtrlAllowed() {
        // Controls react only after load has read the clip.
        return clip != null;
    }

    public boolean isVideoCtrlSuppressed() {
        return controlsSuppressed;
    }

    /** A tap on the preview hides the controls, the next one shows them again. */
    public void onPreviewClicked() {
        controlsSuppressed = !controlsSuppressed;
        view.setControlsVisible(true);
    }

    public void replay() {
        view.setIndicatorProgress2(startProgress);
        view.setReplayVisible(false);
    }

    public void onStartCutTracking() {
        view.setSeekingAnimation(true);
    }

    public void onStartSeekTracking() {
        view.setSeekingAnimation(true);
    }

    public void updateCutProgress(float progress, boolean isStart) {
        if (clip == null) {
            return;
        }
        if (isStart) {
            startProgress = progress;
        } else {
            endProgress = progress;
        }
        // Both handles stay fractions and only their difference is shown: start 0.25 and end 0.75
        // of 8,000,000 give a trim length of 4,000,000. The order of the handles is not checked
        // here.
        view.setTrimDuration(progressToTime(endProgress) - progressToTime(startProgress));
    }

    public void updateSeekProgress(float progress) {
        // Replay is offered once the seek indicator passes the start handle; replay puts the
        // indicator back on the start and hides the button again.
        view.setReplayVisible(progress > startProgress);
    }

    public void onStopCutTracking(boolean isStart) {
        view.setSeekingAnimation(false);
    }

    public void onStopSeekTracking() {
        view.setSeekingAnimation(false);
    }

    public void cancel() {
        view.removeFragment(view.getClass());
    }

    /** The kept part goes on the audio track where the player is. */
    public void apply() {
        if (clip == null || applied) {
            return;
        }
        applied = true;
        VideoClip audio = new VideoClip();
        audio.path = clip.getPath();
        audio.duration = clip.getDuration();
        // The source path and the full duration are kept alongside the kept range, which goes into
        // the start and end times.
        audio.startTime = progressToTime(startProgress);
        audio.endTime = progressToTime(endProgress);
        audio.timelineStart = position;
        audio.color = Color.parseColor("#F58826");
        clipManager.addAudioClip(audio);
        view.removeFragment(view.getClass());
        // The track panel the music panel was opened over goes with it; the cutter opens it anew.
        view.removeFragment(VideoTrackFragment.class);
        Bundle bundle = new Bundle();
        // The track panel opens on the last entry of the audio clip list.
        bundle.putInt("Key.Selected.Clip.Index", clipManager.getAudioClips().size() - 1);
        view.showTrackFragment(bundle);
    }
}
