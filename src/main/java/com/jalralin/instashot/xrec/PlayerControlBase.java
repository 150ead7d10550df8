/*
 * Base for the player control bars. It binds the current-time label, the total-duration label and
 * the seek bar, and turns user drags on the seek bar into presenter seeks. The constructor runs
 * findViews, initServices and initViews in that order; subclasses extend these hooks, which run
 * before any subclass constructor body or field initializer. The hosting context must implement
 * PlaybackView.
 */
package com.jalralin.instashot.xrec;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.mvp.view.PlaybackView;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.TimeFormatUtils;
import com.showhp.screenrecorder.widget.HorizontalProgressView;

public class PlayerControlBase implements SeekBar.OnSeekBarChangeListener {
    protected Context context;

    protected ClipManager videoManager;
    protected PlaybackPresenter videoPresenter;
    protected PlaybackView playbackView;

    protected HorizontalProgressView progressView;
    TextView durationText;

    /**
     * The last position and label passed to setPlaybackPosition; getTimeInfo returns them as a
     * pair.
     */
    private long currentPosition;
    private String currentTimeString = "";
    private TextView currentTimeText;

    public PlayerControlBase(View root) {
        context = root.getContext();
        playbackView = (PlaybackView) context;

        findViews(root);
        initServices();
        initViews();
    }

    protected void findViews(View root) {
        durationText = root.findViewById(R.id.duration_time);
        currentTimeText = root.findViewById(R.id.current_time);
        progressView = root.findViewById(R.id.player_seekbar);
    }

    protected void initServices() {
        videoManager = ClipManager.getInstance(context);
        videoPresenter = PlaybackPresenter.getInstance();
    }

    protected void initViews() {
        // One progress step is 100,000 duration units, so a total below 100,000 gives a max of 0.
        progressView.setMax((int) (videoManager.getTotalDuration() / 1000 / 100));
        durationText.setText(TimeFormatUtils.formatTime(videoManager.getTotalDuration() / 1000, true));

        progressView.setProgress(0);
        currentTimeText.setText(TimeFormatUtils.formatTime(0, true));
        progressView.setOnSeekBarChangeListener(this);
    }

    public void setPlaybackPosition(long position, String str) {
        currentTimeText.setText(str);
        progressView.setProgress((int) (position / 1000 / 100));
        this.currentPosition = position;
        this.currentTimeString = str;
    }

    public Pair<Long, String> getTimeInfo() {
        return new Pair<>(currentPosition, currentTimeString);
    }

    /**
     * Ignores negative timestamps and a missing presenter. Before the pause it disables the
     * controls and puts the view in playback state 1; the seek then passes -1 as the clip index
     * together with the timeline timestamp.
     */
    private void seekInternal(long timestamp, boolean paused, boolean seekFlag) {
        if (videoPresenter == null || timestamp < 0) {
            return;
        }

        playbackView.setPlayEnabled(false);
        playbackView.setSeekEnabled(false);
        playbackView.setCurrentTimestamp(timestamp);
        playbackView.setPlaybackState(1);
        videoPresenter.pause();

        videoPresenter.seekToClip(-1, timestamp, seekFlag);
    }

    void seekTo(long val) {
        seekInternal(val, false, false);
    }


    /**
     * An empty hook; ClipTrackPanel overrides it and calls super.release() first.
     */
    public void release() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags seek. Progress i is scaled back up by 100 * 1000, the inverse of the
        // division in setPlaybackPosition.
        if (b) {
            seekTo(i * 100L * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
