/*
 * Shows a full-screen playback preview of a video, wiring the layout's buttons and seek bar to
 * VideoPreviewPresenter and exposing the IVideoPreviewView setters that the presenter calls back
 * to update text, progress, icons, sizes and visibility. Opening runs a reveal animation from a
 * point at the top center of the screen. Every close path (the close button, the error dialog's
 * report view, and the presenter's closePreview) removes the fragment through the same animated
 * call with that point. The preview size comes from fragment arguments, with a screen-based
 * fallback when they are absent.
 */
package com.jalralin.instashot.fragment.video;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.VideoPreviewPresenter;
import com.jalralin.mvp.view.IVideoPreviewView;
import com.jalralin.mvp.view.VideoView;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;

import unnamed.PreviewClickEvents;

/**
 * Views bound below are filled in by VideoPreviewFragment_ViewBinding, so they are only usable
 * between view creation and unbinding.
 */
public class VideoPreviewFragment extends BaseMvpFragment<IVideoPreviewView, VideoPreviewPresenter>
        implements View.OnClickListener, IVideoPreviewView {

    @BindView(com.showhp.screenrecorder.R.id.seek_Bar)
    SeekBar mSeekBar;
    @BindView(com.showhp.screenrecorder.R.id.video_view)
    VideoView mVideoView;
    @BindView(com.showhp.screenrecorder.R.id.seeking_anim)
    ImageView mSeekAnimView;
    @BindView(com.showhp.screenrecorder.R.id.preview_replay)
    ImageView mPreviewReplay;
    @BindView(com.showhp.screenrecorder.R.id.surfaceView_layout)
    View mSurfaceViewLayout;
    @BindView(com.showhp.screenrecorder.R.id.preview_toggle_play)
    ImageView mPreviewTogglePlay;
    @BindView(com.showhp.screenrecorder.R.id.video_preview_layout)
    View mVideoPreviewLayout;
    @BindView(com.showhp.screenrecorder.R.id.video_ctrl_layout)
    RelativeLayout mVideoCtrlLayout;
    @BindView(com.showhp.screenrecorder.R.id.preview_close)
    AppCompatImageView mPreviewClose;
    @BindView(com.showhp.screenrecorder.R.id.preview_play_progress)
    TextView mPreviewPlayProgress;
    @BindView(com.showhp.screenrecorder.R.id.preview_play_duration)
    TextView mPreviewPlayDuration;
    @BindView(com.showhp.screenrecorder.R.id.preview_ctrl_layout)
    LinearLayout mPreviewCtrlLayout;

    /**
     * Preview and control layouts each get their own fade animation instances, so the two layouts
     * never share one Animation object; all four stay null if loading fails.
     */
    private   Animation             mPreviewFadeIn;
    private   Animation             mPreviewFadeOut;
    private   Animation             mCtrlFadeIn;
    private   Animation             mCtrlFadeOut;
    /**
     * Origin of the open and close animations, computed once in onViewCreated and reused by every
     * removeFragmentAnimated call so the fragment closes toward the point it opened from.
     */
    private   int                   mCenterX;
    private   int                   mCenterY;
    private   final String          mTag = "VideoPreviewFragment";

    @Override
    protected String getFragmentName() {
        return mTag;
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_video_preview_layout;
    }

    @Override
    @NonNull
    protected VideoPreviewPresenter createPresenter(@NonNull IVideoPreviewView view) {
        return new VideoPreviewPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Touch handling on the video view is turned off; taps are handled by the surrounding
        // layouts registered below.
        mVideoView.setEnabledTouch(false);

        mPreviewClose.setOnClickListener(this);
        mPreviewReplay.setOnClickListener(this);
        mPreviewTogglePlay.setOnClickListener(this);
        mVideoCtrlLayout.setOnClickListener(this);
        mVideoPreviewLayout.setOnClickListener(this);
        mSurfaceViewLayout.setOnClickListener(this);

        // A failure here only disables the fades, because both visibility setters check the
        // animations for null before using them.
        try {
            mPreviewFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
            mPreviewFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);

            mCtrlFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
            mCtrlFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter supplies the seek bar listener, so dragging is handled by the presenter
        // and not by this fragment.
        mSeekBar.setOnSeekBarChangeListener(mPresenter.getSeekBarChangeListener());

        // Half the screen width and 49 dp from the top, e.g. 540 by about 147 px on a 1080 px wide
        // screen at 3x density.
        mCenterX = ScreenUtils.getScreenWidth(mContext) / 2;
        mCenterY = ScreenUtils.dpToPx(mContext, 49.0F);
        AnimationUtils2.animateRevealView(view, mCenterX, mCenterY, 300L);
    }

    @Override
    public void onClick(View v) {
        // Taps on any of the three background layouts count as one preview-area tap; each branch
        // calls the presenter (or closes) before reporting the click to PreviewClickEvents.
        switch (v.getId()) {
            case com.showhp.screenrecorder.R.id.surfaceView_layout:
            case com.showhp.screenrecorder.R.id.video_ctrl_layout:
            case com.showhp.screenrecorder.R.id.video_preview_layout:
                mPresenter.onPreviewLayoutClicked();
                PreviewClickEvents.onPreviewLayoutClicked();
                break;
            case com.showhp.screenrecorder.R.id.preview_close:
                PreviewClickEvents.onCloseClicked();
                AnimationUtils2.removeFragmentAnimated(mActivity, VideoPreviewFragment.class, mCenterX, mCenterY,
                        300L);
                break;
            case com.showhp.screenrecorder.R.id.preview_replay:
                mPresenter.replay();
                PreviewClickEvents.onReplayClicked();
                break;
            case com.showhp.screenrecorder.R.id.preview_toggle_play:
                mPresenter.togglePlay();
                PreviewClickEvents.onTogglePlayClicked();
                break;
        }
    }

    @Override
    public Rect getPreviewRect() {
        // Both argument values must be present; if either is missing (-1), the screen-based
        // default is used instead of a partial size.
        int width = getMaxWidth();
        int height = getMaxHeight();
        if (width == -1 || height == -1) {
            return getDefaultRect(mContext);
        }
        return new Rect(0, 0, width, height);
    }

    /**
     * Builds a portrait-shaped rect whatever the current orientation: for a 1920 x 1080 landscape
     * screen with a 63 px status bar it returns 1080 x 1857.
     */
    private Rect getDefaultRect(Context context) {
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        int w = Math.min(width, height);
        int h = Math.max(width, height) -
                ScreenUtils.getStatusBarHeight(context);
        return new Rect(0, 0, w, h);
    }

    /**
     * Returns -1 when there are no arguments or the key is absent; getPreviewRect treats -1 as "no
     * size given".
     */
    private int getMaxWidth() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Preview.Max.Width", -1);
        }
        return -1;
    }

    private int getMaxHeight() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Preview.Max.Height", -1);
        }
        return -1;
    }

    @Override
    public void setVideoViewVisible(boolean error) {
        ViewUtils.setVisible(mVideoView, error);
    }

    @Override
    public void setPlayDuration(String text) {
        mPreviewPlayDuration.setText(text);
    }

    @Override
    public void setPlayProgress(String text) {
        mPreviewPlayProgress.setText(text);
    }

    @Override
    public void setSeekBarProgress(int position) {
        mSeekBar.setProgress(position);
    }

    @Override
    public boolean isVideoCtrlLayoutVisible() {
        return ViewUtils.isVisible(mVideoCtrlLayout);
    }

    @Override
    public boolean isPreviewCtrlLayoutVisible() {
        return ViewUtils.isVisible(mPreviewCtrlLayout);
    }

    @Override
    public void setSeekAnimViewVisible(boolean fastVisible) {
        // The drawable is fetched before the visibility change so it can be started when shown and
        // stopped when hidden, leaving no frame animation running on a hidden view.
        final AnimationDrawable animation = ViewUtils.getAnimationDrawable(mSeekAnimView);
        ViewUtils.setVisible(mSeekAnimView, fastVisible);
        if (fastVisible) {
            ViewUtils.startAnimationDrawable(animation);
        } else {
            ViewUtils.stopAnimationDrawable(animation);
        }
    }

    /**
     * Both report-view callbacks come from the error dialog built in showVideoInitFailedView;
     * after the base handling they close the preview the same way the close button does.
     */
    @Override
    protected void onClickReportViewNoButton() {
        super.onClickReportViewNoButton();
        LogUtils.log(mTag, "onClickReportViewNoButton");
        AnimationUtils2.removeFragmentAnimated(mActivity, VideoPreviewFragment.class, mCenterX, mCenterY,
                300L);
    }

    @Override
    protected void onCancelReportView() {
        super.onCancelReportView();
        LogUtils.log(mTag, "onCancelReportView");
        AnimationUtils2.removeFragmentAnimated(mActivity, VideoPreviewFragment.class, mCenterX, mCenterY,
                300L);
    }

    @Override
    public void showVideoInitFailedView(int errorId) {
        LogUtils.log(mTag, "showVideoInitFailedView");
        // Passes the fragment's report view listener so the dialog's no and cancel actions return
        // to the two overrides above.
        DialogUtils.showErrorDialog(mActivity, true, mContext.getResources()
                .getString(R.string.open_video_failed_hint), errorId, getReportViewListener());
    }

    @Override
    public void setTogglePlayImage(int resId) {
        ViewUtils.setImageResource(mPreviewTogglePlay, resId);
    }

    @Override
    public void setVideoViewSize(int width, int height) {
        // Reuses the existing layout params and reapplies them, since changing width and height
        // alone does not trigger a new layout.
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        params.width = width;
        params.height = height;
        mVideoView.setLayoutParams(params);
    }

    @Override
    public void closePreview() {
        AnimationUtils2.removeFragmentAnimated(mActivity, VideoPreviewFragment.class, mCenterX, mCenterY,
                300L);
    }

    @Override
    public void setVideoCtrlLayoutVisible(boolean toVisible) {
        // Fades only run when the visibility actually changes, so repeated calls with the same
        // value do not replay the animation.
        if (mCtrlFadeOut != null && mCtrlFadeIn != null) {
            if (toVisible && !ViewUtils.isVisible(mVideoCtrlLayout)) {
                ViewUtils.startViewAnimation(mVideoCtrlLayout, mCtrlFadeIn);
            } else if (!toVisible && ViewUtils.isVisible(mVideoCtrlLayout)) {
                ViewUtils.startViewAnimation(mVideoCtrlLayout, mCtrlFadeOut);
            }
        }
        // Visibility is set after the animation is started and is applied even when the animations
        // failed to load.
        ViewUtils.setVisible(mVideoCtrlLayout, toVisible);
    }

    @Override
    public void setPreviewCtrlLayoutVisible(boolean toVisible) {
        // Unlike the video control layout, this layout replays its fade on every call, even when
        // its visibility does not change.
        ViewUtils.setVisible(mPreviewCtrlLayout, toVisible);
        if (mPreviewFadeOut != null && mPreviewFadeIn != null) {
            Animation anim = toVisible ? mPreviewFadeIn : mPreviewFadeOut;
            ViewUtils.startViewAnimation(mPreviewCtrlLayout, anim);
        }
    }
}
