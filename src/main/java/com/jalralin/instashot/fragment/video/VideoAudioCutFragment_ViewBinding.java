/*
 * Binds VideoAudioCutFragment's twelve view fields from the inflated source view and clears them
 * all in unbind. Every lookup is required and type-checked, so a layout missing one of these ids,
 * or holding the wrong view class, fails when binding rather than later. Once unbind has run, the
 * fragment's view fields are null and the binder can't be used again.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.VideoTimeSeekBar;
import com.jalralin.mvp.view.TextureView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoAudioCutFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind relies on this to detect a repeated
     * call.
     */
    private VideoAudioCutFragment target;

    @UiThread
    public VideoAudioCutFragment_ViewBinding(VideoAudioCutFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is missing
        // or of another type.
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageView.class);
        target.mTextTrim = Utils.findRequiredViewAsType(source, R.id.text_trim, "field 'mTextTrim'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.previewLayout, "field 'mPreviewLayout'", RelativeLayout.class);
        // TextureView here is the project's com.jalralin.mvp.view.TextureView, not the Android
        // widget of the same name.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'mSeekBar'", VideoTimeSeekBar.class);
        target.mTotalDuration = Utils.findRequiredViewAsType(source, R.id.text_cut_total, "field 'mTotalDuration'", TextView.class);
        target.mTrimDuration = Utils.findRequiredViewAsType(source, R.id.text_cut_duration, "field 'mTrimDuration'", TextView.class);
        target.mReplayImageView = Utils.findRequiredViewAsType(source, R.id.replayView, "field 'mReplayImageView'", AppCompatImageView.class);
        target.mVideoCtrlLayout = Utils.findRequiredViewAsType(source, R.id.videoCtrlLayout, "field 'mVideoCtrlLayout'", RelativeLayout.class);
        target.mSeekingView = Utils.findRequiredViewAsType(source, R.id.seeking_anim, "field 'mSeekingView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAudioCutFragment target = this.target;
        // A second unbind throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is released before its fields are nulled.
        this.target = null;

        // Nulling every bound field drops the fragment's references to the view tree once its
        // views are torn down.
        target.mBtnCancel = null;
        target.mBtnApply = null;
        target.mTextTrim = null;
        target.mProgressbar = null;
        target.mPreviewLayout = null;
        target.mTextureView = null;
        target.mSeekBar = null;
        target.mTotalDuration = null;
        target.mTrimDuration = null;
        target.mReplayImageView = null;
        target.mVideoCtrlLayout = null;
        target.mSeekingView = null;
    }
}
