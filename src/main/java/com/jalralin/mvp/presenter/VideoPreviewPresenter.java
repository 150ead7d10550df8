/*
 * Runs the full-screen preview of the whole project. The constructor posts open, which sizes the
 * picture from the project ratio, shows the total time and starts showPosition. showPosition
 * redraws the time, bar and play button, and while the player is playing it reposts itself every
 * 50 ms through the shared tick Runnable. The play, replay and seek actions all go through the
 * shared PlaybackPresenter and end by calling showPosition, which restarts or stops that loop.
 */
package com.jalralin.mvp.presenter;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.mvp.view.IVideoPreviewView;
import com.jalralin.utils.TimeFormatUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

/**
 * Plays the project (ClipManager's clips, through the editor's player) over the whole screen. The
 * picture takes the project's shape, as large as the preview area allows. The bar (0..100) and the
 * time show where the player stands and follow it while it plays; dragging the bar seeks. A tap on
 * the picture shows or hides the controls. A project without clips gets the error dialog.
 */
public class VideoPreviewPresenter {
    /** The error code of a video that cannot be opened (as VideoPressPresenter). */
    private static final int ERROR_OPEN_FAILED = 4353;
    /**
     * The bar's scale; the seek listener divides by seekBar.getMax(), so the two must agree.
     */
    private static final int MAX_PROGRESS = 100;
    private static final long TICK_MS = 50;
    private final IVideoPreviewView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final PlaybackPresenter player = PlaybackPresenter.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so removeCallbacks can find and cancel a pending tick.
     */
    private final Runnable tick = this::showPosition;

    public VideoPreviewPresenter(IVideoPreviewView view) {
        this.view = view;
        // Opened once the page is shown.
        handler.post(this::open);
    }

    private void open() {
        // With no clips the picture stays hidden and only the error dialog shows.
        if (clipManager.getClipCount() == 0) {
            view.setVideoViewVisible(false);
            view.showVideoInitFailedView(ERROR_OPEN_FAILED);
            return;
        }
        Rect rect = view.getPreviewRect();
        float ratio = clipManager.getProjectRatio();
        // The width is capped by both the area's width and its height times the ratio. Example: a
        // 1080x1500 area with ratio 16/9 gives min(1080, 2666) = 1080 wide and round(1080 / 1.778)
        // = 608 high.
        int width = (int) Math.min(rect.width(), rect.height() * ratio);
        view.setVideoViewSize(width, Math.round(width / ratio));
        view.setVideoViewVisible(true);
        view.setPlayDuration(TimeFormatUtils.formatTime(clipManager.getTotalDuration()));
        showPosition();
    }

    /** Shows the player's position, and again every 50 ms while it plays and the page is open. */
    private void showPosition() {
        // Cancelling first means at most one tick is ever queued, however often this method is
        // called.
        handler.removeCallbacks(tick);
        // Once the page's view is gone the loop stops and does not reschedule.
        if (view.getView() == null) {
            return;
        }
        long total = clipManager.getTotalDuration();
        long position = player.getCurrentPosition();
        view.setPlayProgress(TimeFormatUtils.formatTime(position));
        // Computed in long arithmetic before dividing. Example: 30,000,000 of 120,000,000 gives
        // 25. A zero total shows 0 instead of dividing by zero.
        view.setSeekBarProgress(total > 0 ? (int) (position * MAX_PROGRESS / total) : 0);
        view.setTogglePlayImage(player.isPlaying() ? R.drawable.icon_pause : R.drawable.ic_finish_play);
        // When paused, no tick is queued, so the loop ends until something calls showPosition
        // again.
        if (player.isPlaying()) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        // Refreshing here also restarts the tick loop after play, or lets it stop after pause.
        showPosition();
    }

    /** Plays again from the start. */
    public void replay() {
        player.seekTo(0);
        player.play();
        showPosition();
    }

    /** Shows the controls, or hides them when they show. */
    public void onPreviewLayoutClicked() {
        boolean show = !view.isPreviewCtrlLayoutVisible();
        view.setPreviewCtrlLayoutVisible(show);
        view.setVideoCtrlLayoutVisible(show);
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during the drag stops the loop, so the bar is not moved under the
                // finger. Playback stays paused after the drag ends.
                player.pause();
                view.setSeekAnimViewVisible(true);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Example: bar 50 of 100 with a 120,000,000 total seeks to 60,000,000.
                    // fromUser skips the changes that showPosition makes itself.
                    player.seekTo(clipManager.getTotalDuration() * progress / seekBar.getMax());
                    view.setPlayProgress(TimeFormatUtils.formatTime(player.getCurrentPosition()));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                view.setSeekAnimViewVisible(false);
                // Redraws from the player's final position once the drag ends.
                showPosition();
            }
        };
    }
}
