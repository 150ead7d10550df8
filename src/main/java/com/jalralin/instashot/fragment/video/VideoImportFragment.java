/*
 * Shows a square video preview with a VideoTimeSeekBar for trimming one clip, and hands every user
 * gesture to a VideoImportPresenter, which calls back through the VideoImportView setters to
 * update the preview, seek bar, duration labels and overlays. Seek bar drags are split by type:
 * type 4 drives seeking, and any other type drives trimming, with true passed only for type 0.
 * Taps on the preview reach the presenter through a gesture detector. Apply, back, home and save
 * all end in applyClip, while cancel and the back key either remove this fragment or post a
 * PositionEvent, as shouldRemoveOnCancel decides. The theme and the flags the presenter reads come
 * from the fragment arguments or the host activity's intent.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.baseutils.utils.ProgressBarUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.widget.VideoTimeSeekBar;
import com.jalralin.mvp.presenter.VideoImportPresenter;
import com.jalralin.mvp.view.VideoImportView;
import com.jalralin.utils.TimeFormatUtils;
import com.jalralin.utils.ViewUtils;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.EventBusHelper;

import unnamed.PositionEvent;
import unnamed.DurationEvent;

public class VideoImportFragment extends VideoMvpFragment<VideoImportView, VideoImportPresenter> implements View.OnClickListener, VideoTimeSeekBar.ThumbnailExtractCallback, VideoTimeSeekBar.OnSeekBarChangeListener, VideoImportView {
    /**
     * Created in onViewCreated before touchListener is attached to the preview, because
     * touchListener dereferences it on every touch.
     */
    private androidx.core.view.GestureDetectorCompat gestureDetector;
    @BindView(com.showhp.screenrecorder.R.id.btn_apply)
    ImageView mBtnApply;
    @BindView(com.showhp.screenrecorder.R.id.btn_cancel)
    ImageView mBtnCancel;
    @BindView(com.showhp.screenrecorder.R.id.playView)
    androidx.appcompat.widget.AppCompatImageView mPlayImageView;
    @BindView(com.showhp.screenrecorder.R.id.previewLayout)
    android.widget.RelativeLayout mPreviewLayout;
    @BindView(com.showhp.screenrecorder.R.id.progressbar)
    android.widget.ProgressBar mProgressbar;
    @BindView(com.showhp.screenrecorder.R.id.replayView)
    androidx.appcompat.widget.AppCompatImageView mReplayImageView;
    @BindView(com.showhp.screenrecorder.R.id.time_seek_bar)
    com.jalralin.instashot.widget.VideoTimeSeekBar mSeekBar;
    @BindView(com.showhp.screenrecorder.R.id.seeking_anim)
    ImageView mSeekingView;
    @BindView(com.showhp.screenrecorder.R.id.text_trim)
    android.widget.TextView mTextTrim;
    @BindView(com.showhp.screenrecorder.R.id.textureView)
    com.jalralin.mvp.view.TextureView mTextureView;
    @BindView(com.showhp.screenrecorder.R.id.text_cut_total)
    android.widget.TextView mTotalDuration;
    @BindView(com.showhp.screenrecorder.R.id.text_cut_duration)
    android.widget.TextView mTrimDuration;
    @BindView(com.showhp.screenrecorder.R.id.videoCtrlLayout)
    android.widget.RelativeLayout mVideoCtrlLayout;
    public final String TAG = "VideoImportFragment";
    private android.view.GestureDetector.OnGestureListener gestureListener = new android.view.GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(android.view.MotionEvent motionEvent) {
            // A completed single tap on the preview is the only gesture passed on to the
            // presenter.
            VideoImportFragment.this.mPresenter.onPreviewClicked();
            return true;
        }

        // Returning true on the down event matters: touchListener returns this result, and a view
        // whose touch listener returns false for the down event gets no later events of that
        // gesture, so onSingleTapUp would never fire.
        @Override
        public boolean onDown(android.view.MotionEvent motionEvent) {
            return true;
        }
    };
    private android.view.View.OnTouchListener touchListener = new android.view.View.OnTouchListener() {

        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
            return VideoImportFragment.this.gestureDetector.onTouchEvent(motionEvent);
        }
    };

    @Override
    protected VideoImportPresenter createPresenter(@NonNull VideoImportView view) {
        return new VideoImportPresenter(view);
    }

    @Override
    @Nullable
    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, @Nullable android.os.Bundle bundle) {
        // The inflater is cloned with the argument theme, so theme attributes in the layout
        // resolve against that theme rather than the activity's own.
        return super.onCreateView(layoutInflater.cloneInContext(new android.view.ContextThemeWrapper(getActivity(), getThemeResId())), viewGroup, bundle);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_import_layout;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable android.os.Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mBtnApply.setOnClickListener(this);
        this.mBtnCancel.setOnClickListener(this);
        this.mReplayImageView.setOnClickListener(this);
        this.mSeekBar.setOnSeekBarChangeListener(this);
        this.mSeekBar.setOnExtractThumbnailCallback(this);
        ScreenUtils.applyFont(this.mTextTrim, this.mContext);
        // The preview is forced square, with both sides equal to the screen width; for example, a
        // 1080 px wide screen gives a 1080 x 1080 preview.
        int previewSize = ScreenUtils.getScreenWidth(this.mContext);
        this.mPreviewLayout.getLayoutParams().width = previewSize;
        this.mPreviewLayout.getLayoutParams().height = previewSize;
        this.gestureDetector = new androidx.core.view.GestureDetectorCompat(this.mContext, this.gestureListener);
        this.mPreviewLayout.setOnTouchListener(this.touchListener);
        // Tints the thumbnail-loading progress bar with the app's activated control colour.
        ProgressBarUtils.setProgressColor(this.mProgressbar, this.mContext.getResources().getColor(R.color.color_control_activated));
    }

    @Override
    public boolean isShareAction() {
        // Unlike the other flags, this one is read from the host activity's intent; it is false
        // when there is no intent or the extra is absent.
        return this.mActivity.getIntent() != null && this.mActivity.getIntent().getBooleanExtra("Key.From.Share.Action", false);
    }

    private int getThemeResId() {
        // PreCutLightStyle is used both when there are no arguments and when the key is missing.
        return getArguments() != null ? getArguments().getInt("Key.Import.Theme", R.style.PreCutLightStyle) : R.style.PreCutLightStyle;
    }

    @Override
    public boolean isFromSelectionFragment() {
        // False when the fragment has no arguments.
        return getArguments() != null && getArguments().getBoolean("Key.From.Selection.Fragment", false);
    }

    @Override
    public boolean isForceImportClip() {
        return getArguments() != null && getArguments().getBoolean("Key.Force.Import.Clip", false);
    }

    @Override
    public void onStartTrackingTouch(com.jalralin.instashot.widget.VideoTimeSeekBar videoTimeSeekBar, int i) {
        // type 4 is the position indicator, the others are the trim handles
        if (i != 4) {
            this.mPresenter.startTrimTracking();
        } else {
            this.mPresenter.startSeekTracking();
        }
    }

    @Override
    public void onProgressChanged(com.jalralin.instashot.widget.VideoTimeSeekBar videoTimeSeekBar, int i, float f) {
        if (i != 4) {
            // The boolean tells the presenter whether the handle being dragged is type 0.
            this.mPresenter.updateTrimProgress(f, i == 0);
        } else {
            this.mPresenter.updateSeekProgress(f);
        }
    }

    @Override
    public void onStopTrackingTouch(com.jalralin.instashot.widget.VideoTimeSeekBar videoTimeSeekBar, int i, float f) {
        LogUtils.log("VideoImportFragment", "stop track:" + i);
        if (i != 4) {
            // Ends the trim drag with the same type-0 flag that onProgressChanged used.
            this.mPresenter.stopTrimTracking(i == 0);
        } else {
            this.mPresenter.stopSeekTracking();
        }
    }

    @Override
    public void onExtractStart() {
    }

    @Override
    public void onThumbnailExtracted(int i) {
        // The first non-negative index hides the progress bar; negative values leave it as it is.
        if (i >= 0) {
            ViewUtils.setVisible(this.mProgressbar, false);
        }
    }

    @Override
    public void onExtractFinished() {
    }

    @Override
    public void onExtractCancelled() {
    }

    @Override
    public int getSeekBarWidth() {
        // Reports a fixed width of 159.5 dp in pixels; at a density of 2.0 this is about 319 px,
        // with the exact rounding left to ScreenUtils.dpToPx.
        return ScreenUtils.dpToPx(this.mContext, 159.5f);
    }

    @Override
    public void onClick(android.view.View view) {
        // The base class handles the click first; the checks below only act on the apply, cancel
        // and replay ids.
        super.onClick(view);
        int id = view.getId();
        if (id == com.showhp.screenrecorder.R.id.btn_apply) {
            this.mPresenter.applyClip();
        } else if (id != com.showhp.screenrecorder.R.id.btn_cancel) {
            if (id == com.showhp.screenrecorder.R.id.replayView) {
                this.mPresenter.replay();
            }
        } else if (this.mPresenter.shouldRemoveOnCancel()) {
            removeFragment(VideoImportFragment.class);
        } else {
            this.eventBus.post(new PositionEvent(false));
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        this.mTextureView.getLayoutParams().width = width;
        this.mTextureView.getLayoutParams().height = height;
        // The new width and height take effect only after a layout pass, which this requests.
        this.mTextureView.requestLayout();
    }

    @Override
    public void setTextureVisible(boolean visible) {
        // GONE also frees the texture view's layout space, unlike the INVISIBLE used for the
        // replay button.
        this.mTextureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSeekingVisible(boolean visible) {
        // The seeking view's drawable must be an AnimationDrawable; any other drawable makes this
        // cast throw.
        android.graphics.drawable.AnimationDrawable animationDrawable = (android.graphics.drawable.AnimationDrawable) this.mSeekingView.getDrawable();
        this.mSeekingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Visibility changes at once, and start or stop is posted through
            // ThreadUtils.runOnUiThread.
            ThreadUtils.runOnUiThread(new java.lang.Runnable() {

                @Override
                public final void run() {
                    animationDrawable.start();
                }
            });
        } else {
            ThreadUtils.runOnUiThread(new java.lang.Runnable() {

                @Override
                public final void run() {
                    animationDrawable.stop();
                }
            });
        }
    }

    @Override
    public void setIndicatorProgress(float f) {
        this.mSeekBar.setIndicatorProgress(f);
    }

    @Override
    public void setStartProgress(float f) {
        this.mSeekBar.setStartProgress(f);
    }

    @Override
    public void setEndProgress(float f) {
        this.mSeekBar.setEndProgress(f);
    }

    @Override
    public void setMediaClip(MediaClip mediaClip) {
        this.mSeekBar.setMediaClip(mediaClip);
        // Each new clip also resets the seek bar's operation type to 0.
        this.mSeekBar.setOperationType(0);
    }

    @Override
    public void showTotalDuration(long j) {
        // The label is the localized "total" string, a space, then the formatted time.
        ViewUtils.setText(this.mTotalDuration, mContext.getString(R.string.total) + " " + TimeFormatUtils.formatTime(j));
    }

    @Override
    public void postDuration(long j) {
        // Posted through the EventBusHelper singleton, not through the eventBus field that the
        // cancel path uses.
        EventBusHelper.getInstance().post(new DurationEvent(j));
    }

    @Override
    public void showTrimDuration(long j) {
        ViewUtils.setText(this.mTrimDuration, TimeFormatUtils.formatTime(j));
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // The presenter can veto showing the controls: they appear only when canShowControls is
        // true and isControlsHidden is false, while a request to hide always goes through.
        if (!this.mPresenter.canShowControls() || this.mPresenter.isControlsHidden()) {
            visible = false;
        }
        ViewUtils.setVisible(this.mVideoCtrlLayout, visible);
    }

    @Override
    public void setReplayVisible(boolean visible) {
        // The replay button keeps its layout space while hidden.
        ViewUtils.setVisibility(this.mReplayImageView, visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ViewUtils.setVisible(this.mProgressbar, visible);
    }

    /**
     * Back, home and save actions all commit the current trim through applyClip instead of
     * discarding it.
     */
    @Override
    protected void onBackAction() {
        this.mPresenter.applyClip();
    }

    @Override
    protected void onHomeAction() {
        this.mPresenter.applyClip();
    }

    @Override
    protected void onSaveAction() {
        this.mPresenter.applyClip();
    }

    @Override
    public boolean onBackPressed() {
        // Uses the same cancel rule as the cancel button and always returns true, so the back
        // press never reaches the host.
        if (this.mPresenter.shouldRemoveOnCancel()) {
            removeFragment(VideoImportFragment.class);
        } else {
            this.eventBus.post(new PositionEvent(false));
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the seek bar's resources once the view is gone, after the base class has torn
        // down the view.
        this.mSeekBar.release();
    }

    @Override
    protected String getFragmentName() {
        return "VideoImportFragment";
    }
}
