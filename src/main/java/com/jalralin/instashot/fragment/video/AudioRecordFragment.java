/*
 * Drives a voice-over recording screen laid over the video timeline: a countdown on a circle view,
 * then recording through the presenter, then cancel, apply and redo controls. onViewCreated hides
 * the activity's tools bar and gives the shared mTimelineView a volume display, a touch blocker, a
 * drag listener and a fresh SolidLine, whose start and end the presenter sets through setLineStart
 * and setLineEnd; onDestroyView reverts those timeline changes. Button clicks, pause, back presses
 * and swap events are handed to the presenter, which calls back into resetRecord,
 * showRecordFinished, showProgress and showVideoTrack. Countdown visibility and the presenter's
 * recording flag together decide whether timeline touches and swap events are blocked.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.widget.CircleBarView;
import com.jalralin.mvp.presenter.AudioRecordPresenter;
import com.jalralin.mvp.view.AudioRecordView;
import com.jalralin.track.seekbar.TimelineListener;
import com.jalralin.track.utils.SolidLine;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import unnamed.FragmentUtils;
import unnamed.SwapEvent;
import unnamed.ClickObservable;

public class AudioRecordFragment extends VideoMvpFragment<AudioRecordView, AudioRecordPresenter> implements AudioRecordView {
    private final String tag = "AudioRecordFragment";

    /**
     * Lets this fragment be removed through removeFragment only once.
     */
    private boolean firstEntry = true;
    /**
     * Cleared once the track fragment is committed, so showVideoTrack adds it at most once per
     * instance.
     */
    private boolean allowTrackFragment = true;
    // Swallows timeline touches while counting down or recording
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return isBusy();
        }
    };

    /**
     * Tells the presenter when a timeline drag starts, and clears that dragging flag on both drag
     * end and item selection.
     */
    private TimelineListener trackListener = new TimelineListener() {
        @Override
        public void onItemDragStart(View view, int type, long time, int position, boolean selected) {
            super.onItemDragStart(view, type, time, position, selected);
            mPresenter.setDragging(true);
        }

        @Override
        public void onItemDragEnd(View view, int type, long time) {
            super.onItemDragEnd(view, type, time);
            mPresenter.setDragging(false);
        }

        @Override
        public void onItemSelected(View view, int type, int dx) {
            super.onItemSelected(view, type, dx);
            mPresenter.setDragging(false);
        }

    };
    private CircleBarView.CountDownListener countDownListener = new CircleBarView.CountDownListener() {
        @Override
        public void onCountDownStart() {
            mCountDownText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCountDownTick(String str) {
            mCountDownText.setText(str);
        }

        // Hiding the countdown text here ends isCountingDown and the countdown half of isBusy just
        // before recording starts.
        @Override
        public void onCountDownFinish() {
            mCountDownText.setVisibility(View.GONE);
            mRedSquareView.setVisibility(View.VISIBLE);
            mPresenter.startRecording();
        }
    };
    @BindView(R.id.count_down_circle_view)
    CircleBarView mCircleBarView;
    @BindView(R.id.count_down_text)
    TextView mCountDownText;
    @BindView(R.id.rl_record_finished)
    RelativeLayout mRecordFinishedRl;
    @BindView(R.id.rl_record_begin)
    RelativeLayout mRecordBeginRl;
    @BindView(R.id.cancel_record)
    AppCompatImageView mCancelRecordIv;
    @BindView(R.id.apply_record)
    AppCompatImageView mApplyRecordIv;
    @BindView(R.id.restore_record)
    AppCompatImageView mRestoreRecordIv;
    @BindView(R.id.red_square_view)
    View mRedSquareView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private SolidLine denseLine;
    private View toolsBtnLayout;

    @Override
    protected AudioRecordPresenter createPresenter(@NonNull AudioRecordView view) {
        return new AudioRecordPresenter(view);
    }

    @Override
    protected boolean isBottomBarVisible() {
        return true;
    }

    protected boolean isSeekBarEnabled() {
        return true;
    }

    protected boolean isRecordEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_record_layout;
    }

    @Override
    protected String getFragmentName() {
        return tag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        toolsBtnLayout = mActivity.findViewById(R.id.video_tools_btn_layout);
        mTimelineView.setShowVolume(true);
        mTimelineView.setOnTouchListener(touchListener);
        mTimelineView.addTimelineListener(trackListener);
        ViewUtils.setVisible(toolsBtnLayout, false);
        updateDenseLine();

        setupViews(bundle);
    }

    private void setupViews(Bundle savedInstanceState) {
        mCircleBarView.setOnCountDownListener(countDownListener);
        mCircleBarView.setCurrentNumAndDuration(300.0F, 3000);
        mCircleBarView.setMaxNum(300.0F);

        // A fresh view starts counting down at once; a restored one shows the finished controls
        // instead.
        if (savedInstanceState == null) {
            mCircleBarView.startCountDown();
        } else {
            showRecordFinished();
        }
        // throttleFirst keeps only the first click in each one-second window, so a double tap on
        // any of these acts once.
        ClickObservable.clicks(mCancelRecordIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onCancelClicked);
        ClickObservable.clicks(mApplyRecordIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onApplyClicked);
        ClickObservable.clicks(mRestoreRecordIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onRestoreClicked);
        ClickObservable.clicks(mRecordBeginRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onRecordBeginClicked);
    }

    private void onCancelClicked(Void v) {
        mPresenter.cancelRecord();
    }

    private void onApplyClicked(Void v) {
        mPresenter.applyRecord();
    }

    private void onRestoreClicked(Void v) {
        updateDenseLine();
        // onBackPressed and stopCountDown detach this listener, so a redo reattaches it, together
        // with a fresh dense line, before the presenter restores.
        mCircleBarView.setOnCountDownListener(countDownListener);
        mPresenter.restoreRecord();
    }

    private void onRecordBeginClicked(Void v) {
        mPresenter.toggleRecord();
    }

    private boolean isBusy() {
        return mCountDownText.getVisibility() == View.VISIBLE || mPresenter.isRecording();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while the countdown is showing closes the screen and brings back the track view
        // without its fade-in; otherwise the presenter's record toggle runs.
        if (mCountDownText.getVisibility() == View.VISIBLE) {
            removeFragment(AudioRecordFragment.class);
            showVideoTrack(false);
        } else {
            mPresenter.toggleRecord();
        }
    }

    @Subscribe
    public void onEvent(SwapEvent eventType) {
        // Swap events are ignored while counting down or recording.
        if (!isBusy()) {
            mPresenter.onSwap();
        }
    }

    public boolean canPlay() {
        return mPresenter.isPlayable();
    }

    public void updateDenseLine() {
        mTimelineView.setDenseLine(denseLine = new SolidLine(mContext));
    }

    @Override
    public boolean onBackPressed() {
        // The countdown listener is detached before the presenter handles the back press, and
        // returning true marks the press as consumed.
        mCircleBarView.clearCountDownListener();
        mPresenter.handleBack();
        return true;
    }

    // Only the first removal request for this fragment is honoured
    @Override
    public void removeFragment(Class fragmentClass) {
        // Example: the first call for this class sets firstEntry to false and proceeds, and any
        // later call for it returns early; requests for other classes always pass through.
        if (TextUtils.equals(fragmentClass.getName(), AudioRecordFragment.class.getName())) {
            if (!firstEntry) {
                return;
            }
            firstEntry = false;
        }
        super.removeFragment(fragmentClass);
    }

    @Override
    public void showVideoTrack(boolean enterAnimation) {
        // Skipped when the track fragment is already showing or this instance has added it before;
        // both cases only log.
        if (allowTrackFragment && !FragmentUtils.isShowing(mActivity, VideoTrackFragment.class)) {
            try {
                Bundle args = BundleBuilder.create()
                        .putBoolean("Key.Allow.Execute.Fade.In.Animation", enterAnimation)
                        .build();
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, as can happen when this runs from onPause.
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.expand_fragment_layout, Fragment.instantiate(mContext, VideoTrackFragment.class.getName(), args), VideoTrackFragment.class.getName())
                        .addToBackStack(VideoTrackFragment.class.getName())
                        .commitAllowingStateLoss();
                // Set only after a successful commit, so a thrown exception leaves the flag true
                // and a later call can try again.
                allowTrackFragment = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.log(tag, "Track UI has been displayed, no need to submit transactions repeatedly, allow=" + allowTrackFragment);
        }
    }

    @Override
    public void showRecordFinished() {
        mRecordBeginRl.setVisibility(View.GONE);
        mRecordFinishedRl.setVisibility(View.VISIBLE);
    }

    public void showRecordBegin() {
        mRecordFinishedRl.setVisibility(View.GONE);
        mRecordBeginRl.setVisibility(View.VISIBLE);
        // Showing the countdown text makes isBusy true again, and the red square stays hidden
        // until the next countdown finishes.
        mCountDownText.setVisibility(View.VISIBLE);
        mRedSquareView.setVisibility(View.GONE);
    }

    @Override
    public void resetRecord() {
        showRecordBegin();
        mCircleBarView.startCountDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverts every change onViewCreated made to mTimelineView.
        mCircleBarView.clearCountDownListener();
        mTimelineView.setDenseLine(null);
        mTimelineView.setShowVolume(false);
        mTimelineView.setOnTouchListener(null);
        mTimelineView.removeTimelineListener(trackListener);
    }

    @Override
    public void refreshTrack() {
        if (mTimelineView != null) {
            mTimelineView.refresh();
        }
    }

    @Override
    public long[] getScrolledTimestamps() {
        return mTimelineView.getCurrentScrolledTimestamp();
    }

    @Override
    public void setLineStart(long start) {
        // Writes to whichever line the latest updateDenseLine call installed.
        denseLine.setStartTime(start);
    }

    @Override
    public void setLineEnd(long end) {
        denseLine.setEndTime(end);
    }

    @Override
    public boolean isCountingDown() {
        return mCountDownText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void stopCountDown() {
        mCircleBarView.clearCountDownListener();
    }

    @Override
    public void showProgress(boolean show) {
        ViewUtils.setVisible(mProgressBar, show);
    }
}
