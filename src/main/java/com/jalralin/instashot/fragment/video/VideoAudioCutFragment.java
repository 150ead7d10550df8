/*
 * Drives a trim screen for one MediaClip: a square preview, a VideoTimeSeekBar with trim thumbs
 * and a playback indicator, duration labels, and apply, cancel and replay buttons. User input
 * flows one way to VideoAudioCutPresenter: preview taps through a gesture detector, thumb drags
 * through the seek-bar callbacks, and button clicks through onClick. The presenter pushes state
 * back through the VideoAudioCutView methods below (texture size, thumb progress, durations,
 * visibility flags). The layout is inflated under a theme taken from the arguments. Each of the
 * three trim hooks cancels the presenter.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalralin.baseutils.utils.ProgressBarUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.widget.VideoTimeSeekBar;
import com.jalralin.mvp.presenter.VideoAudioCutPresenter;
import com.jalralin.mvp.view.TextureView;
import com.jalralin.mvp.view.VideoAudioCutView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TimeFormatUtils;
import com.jalralin.utils.ViewUtils;

import unnamed.DurationEvent;

public class VideoAudioCutFragment extends VideoMvpFragment<VideoAudioCutView, VideoAudioCutPresenter>
        implements View.OnClickListener, VideoTimeSeekBar.ThumbnailExtractCallback,
        VideoTimeSeekBar.OnSeekBarChangeListener, VideoAudioCutView {

    @BindView(com.showhp.screenrecorder.R.id.btn_cancel)
    ImageView mBtnCancel;
    @BindView(com.showhp.screenrecorder.R.id.btn_apply)
    ImageView mBtnApply;
    @BindView(com.showhp.screenrecorder.R.id.text_trim)
    TextView mTextTrim;
    @BindView(com.showhp.screenrecorder.R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(com.showhp.screenrecorder.R.id.previewLayout)
    RelativeLayout mPreviewLayout;
    @BindView(com.showhp.screenrecorder.R.id.textureView)
    TextureView mTextureView;
    @BindView(com.showhp.screenrecorder.R.id.time_seek_bar)
    VideoTimeSeekBar mSeekBar;
    @BindView(com.showhp.screenrecorder.R.id.text_cut_total)
    TextView mTotalDuration;
    @BindView(com.showhp.screenrecorder.R.id.text_cut_duration)
    TextView mTrimDuration;
    @BindView(com.showhp.screenrecorder.R.id.replayView)
    AppCompatImageView mReplayImageView;
    @BindView(com.showhp.screenrecorder.R.id.videoCtrlLayout)
    RelativeLayout mVideoCtrlLayout;
    @BindView(com.showhp.screenrecorder.R.id.seeking_anim)
    ImageView mSeekingView;

    /**
     * Created in onViewCreated; touchListener reads it, so a touch before that point would hit a
     * null detector.
     */
    private GestureDetectorCompat gestureDetector;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes onTouch consume ACTION_DOWN, which is what lets the
            // preview receive the later events the detector needs to report a tap.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap on the preview is the presenter's cue; this fragment does not toggle
            // anything itself.
            mPresenter.onPreviewClicked();
            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector's result decides whether the preview consumes the touch.
            return gestureDetector.onTouchEvent(event);
        }
    };

    @Override
    protected VideoAudioCutPresenter createPresenter(@NonNull VideoAudioCutView view) {
        return new VideoAudioCutPresenter(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through a themed context makes theme attributes in the layout resolve against
        // the style chosen in getThemeResId.
        ContextThemeWrapper newContext = new ContextThemeWrapper(getActivity(), getThemeResId());
        LayoutInflater newInflater = inflater.cloneInContext(newContext);
        return super.onCreateView(newInflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_video_audio_cut_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnApply.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mReplayImageView.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setOnExtractThumbnailCallback(this);

        ScreenUtils.applyFont(mTextTrim, mContext);
        // The preview is made square at full screen width, for example 1080 x 1080 px on a 1080 px
        // wide screen.
        int width = ScreenUtils.getScreenWidth(mContext);
        mPreviewLayout.getLayoutParams().width = width;
        mPreviewLayout.getLayoutParams().height = width;

        gestureDetector = new GestureDetectorCompat(mContext, gestureListener);
        mPreviewLayout.setOnTouchListener(touchListener);

        // Tints the thumbnail-loading progress bar with the control-activated color;
        // onThumbnailExtracted later hides it.
        ProgressBarUtils.setProgressColor(mProgressbar, mContext.getResources().getColor(R.color.color_control_activated));
    }

    /**
     * PreCutLightStyle is used both when there are no arguments and when the key is missing.
     */
    private int getThemeResId() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Import.Theme", R.style.PreCutLightStyle);
        }
        return R.style.PreCutLightStyle;
    }

    /**
     * Each of the three trim hooks calls super first and then mPresenter.cancel(), the same call
     * the cancel button makes.
     */
    @Override
    protected void onStartTrim() {
        super.onStartTrim();
        mPresenter.cancel();
    }

    @Override
    protected void onPauseTrim() {
        super.onPauseTrim();
        mPresenter.cancel();
    }

    @Override
    protected void onStopTrim() {
        super.onStopTrim();
        mPresenter.cancel();
    }

    @Override
    protected boolean shouldShowToolBar() {
        return false;
    }

    @Override
    protected boolean keepScreenOn() {
        return false;
    }

    @Override
    public int getMinPreviewSize() {
        // Converts 159.5 dp to pixels; at density 2 that is 319 px.
        return ScreenUtils.dpToPx(mContext, 159.5f);
    }

    // Thumb 4 is the playback indicator; the others trim the clip, 0 being its start.
    @Override
    public void onStartTrackingTouch(VideoTimeSeekBar seekBar, int curThumb) {
        // All thumbs other than the indicator go to the cut path; the indicator goes to the seek
        // path.
        if (curThumb != 4) {
            mPresenter.onStartCutTracking();
        } else {
            mPresenter.onStartSeekTracking();
        }
    }

    @Override
    public void onProgressChanged(VideoTimeSeekBar seekBar, int curThumb, float progress) {
        if (curThumb != 4) {
            // The boolean is true only for thumb 0, so every other trim thumb is reported as the
            // end side.
            mPresenter.updateCutProgress(progress, curThumb == 0);
        } else {
            mPresenter.updateSeekProgress(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(VideoTimeSeekBar seekBar, int curThumb, float progress) {
        if (curThumb != 4) {
            // Uses the same split as the progress callback; the final progress value is not passed
            // on here.
            mPresenter.onStopCutTracking(curThumb == 0);
        } else {
            mPresenter.onStopSeekTracking();
        }
    }

    @Override
    public void onThumbnailExtracted(int type) {
        // Any non-negative type hides the progress bar, and a negative type leaves it showing.
        if (type >= 0) {
            ViewUtils.setVisible(mProgressbar, false);
        }
    }

    /**
     * The extract lifecycle callbacks are required by the interface but need no action here.
     */
    @Override
    public void onExtractStart() {}

    @Override
    public void onExtractFinished() {}

    @Override
    public void onExtractCancelled() {}

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base fragment handles its own views before the ids
        // below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case com.showhp.screenrecorder.R.id.btn_apply:
                mPresenter.apply();
                break;
            case com.showhp.screenrecorder.R.id.btn_cancel:
                mPresenter.cancel();
                break;
            case com.showhp.screenrecorder.R.id.replayView:
                mPresenter.replay();
                break;
        }
    }

    @Override
    protected String getFragmentName() {
        return "VideoAudioCutFragment";
    }

    @Override
    public void showTrackFragment(Bundle bundle) {
        // Any exception from the transaction is caught and printed, so a failed add leaves the
        // current screen as it is instead of crashing.
        try {
            // The class name serves as both tag and back-stack name, and commitAllowingStateLoss
            // lets the add go through even after state has been saved.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.expand_fragment_layout,
                            Fragment.instantiate(mContext,
                                    VideoTrackFragment.class.getName(), bundle),
                            VideoTrackFragment.class.getName())
                    .addToBackStack(VideoTrackFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTextureSize(int width, int height) {
        mTextureView.getLayoutParams().width = width;
        mTextureView.getLayoutParams().height = height;
        // Changing LayoutParams fields alone does not resize the view; requestLayout makes the new
        // size take effect.
        mTextureView.requestLayout();
    }

    @Override
    public void setTextureVisible(boolean isVisible) {
        mTextureView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSeekingAnimation(boolean isVisible) {
        // The cast assumes the seeking view's drawable is an AnimationDrawable. Visibility changes
        // immediately, while start or stop is posted to the UI thread.
        AnimationDrawable animationDrawable = (AnimationDrawable) mSeekingView.getDrawable();
        mSeekingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.stop();
                }
            });
        }

    }

    @Override
    public void showMediaClip(MediaClip mediaClip) {
        mSeekBar.setMediaClip(mediaClip);
        mSeekBar.setOperationType(0);
    }

    @Override
    public void setReplayVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the replay button's space, so the layout does not shift
        // when it toggles.
        ViewUtils.setVisibility((View) mReplayImageView, isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // The presenter can veto: when controls are not allowed or are suppressed, the layout is
        // hidden whatever the caller asked.
        if (!mPresenter.isVideoCtrlAllowed() || mPresenter.isVideoCtrlSuppressed()) {
            visible = false;
        }
        ViewUtils.setVisible(mVideoCtrlLayout, visible);
    }

    @Override
    public void setIndicatorProgress2(float progress) {
        mSeekBar.setIndicatorProgress(progress);
    }

    @Override
    public void setStartProgress2(float progress) {
        mSeekBar.setStartProgress(progress);
    }

    @Override
    public void setEndProgress2(float progress) {
        mSeekBar.setEndProgress(progress);
    }

    @Override
    public void setTotalDuration(long time) {
        // Shows the localized "total" label, a space, then the formatted time.
        ViewUtils.setText(mTotalDuration, mContext.getString(R.string.total) + " " + TimeFormatUtils.formatTime(time));
    }

    @Override
    public void postPlayEvent(long position) {
        // Broadcasts the position as a DurationEvent on the shared event bus for any subscribers.
        EventBusHelper.getInstance().post(new DurationEvent(position));
    }

    @Override
    public void setTrimDuration(long trimDuration) {
        ViewUtils.setText(mTrimDuration, TimeFormatUtils.formatTime(trimDuration));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // This bar is also hidden by onThumbnailExtracted, so either path can clear it.
        ViewUtils.setVisible(mProgressbar, visible);
    }
}
