/*
 * Binds each of VideoImportFragment's thirteen view fields to its view in the inflated layout, and
 * clears them all again on unbind. The constructor looks up every id as a required view of the
 * field's type, and unbind nulls the same fields and then the target, so the binder is used once.
 */
package com.jalralin.instashot.fragment.video;

import butterknife.internal.Utils;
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

public class VideoImportFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null here means the bindings were already cleared.
     */
    private VideoImportFragment target;

    @UiThread
    public VideoImportFragment_ViewBinding(VideoImportFragment videoImportFragment, View view) {
        this.target = videoImportFragment;
        // The ids come from com.showhp.screenrecorder.R, the same class the fragment's @BindView
        // annotations use.
        videoImportFragment.mBtnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
        videoImportFragment.mBtnApply = Utils.findRequiredViewAsType(view, R.id.btn_apply, "field 'mBtnApply'", ImageView.class);
        videoImportFragment.mTextTrim = Utils.findRequiredViewAsType(view, R.id.text_trim, "field 'mTextTrim'", TextView.class);
        videoImportFragment.mTrimDuration = Utils.findRequiredViewAsType(view, R.id.text_cut_duration, "field 'mTrimDuration'", TextView.class);
        videoImportFragment.mTotalDuration = Utils.findRequiredViewAsType(view, R.id.text_cut_total, "field 'mTotalDuration'", TextView.class);
        videoImportFragment.mSeekBar = Utils.findRequiredViewAsType(view, R.id.time_seek_bar, "field 'mSeekBar'", VideoTimeSeekBar.class);
        videoImportFragment.mProgressbar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        videoImportFragment.mSeekingView = Utils.findRequiredViewAsType(view, R.id.seeking_anim, "field 'mSeekingView'", ImageView.class);
        videoImportFragment.mTextureView = Utils.findRequiredViewAsType(view, R.id.textureView, "field 'mTextureView'", TextureView.class);
        videoImportFragment.mPreviewLayout = Utils.findRequiredViewAsType(view, R.id.previewLayout, "field 'mPreviewLayout'", RelativeLayout.class);
        videoImportFragment.mPlayImageView = Utils.findRequiredViewAsType(view, R.id.playView, "field 'mPlayImageView'", AppCompatImageView.class);
        videoImportFragment.mReplayImageView = Utils.findRequiredViewAsType(view, R.id.replayView, "field 'mReplayImageView'", AppCompatImageView.class);
        videoImportFragment.mVideoCtrlLayout = Utils.findRequiredViewAsType(view, R.id.videoCtrlLayout, "field 'mVideoCtrlLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoImportFragment videoImportFragment = this.target;
        if (videoImportFragment != null) {
            // target is cleared before the fields, so a second unbind falls through to the
            // exception below.
            this.target = null;
            videoImportFragment.mBtnCancel = null;
            videoImportFragment.mBtnApply = null;
            videoImportFragment.mTextTrim = null;
            videoImportFragment.mTrimDuration = null;
            videoImportFragment.mTotalDuration = null;
            videoImportFragment.mSeekBar = null;
            videoImportFragment.mProgressbar = null;
            videoImportFragment.mSeekingView = null;
            videoImportFragment.mTextureView = null;
            videoImportFragment.mPreviewLayout = null;
            videoImportFragment.mPlayImageView = null;
            videoImportFragment.mReplayImageView = null;
            videoImportFragment.mVideoCtrlLayout = null;
            return;
        }
        // Reached only when unbind runs a second time, or after target was already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
