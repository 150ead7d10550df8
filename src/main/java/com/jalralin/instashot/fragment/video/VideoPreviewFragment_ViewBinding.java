/*
 * Connects the views of VideoPreviewFragment's layout to the fragment's fields on creation and
 * clears them again on unbind. Lookups use ButterKnife's required-view helpers, so a missing view
 * or one of the wrong type fails with an exception that names the field, at bind time rather than
 * on first use.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalralin.mvp.view.VideoView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoPreviewFragment_ViewBinding implements Unbinder {
  private VideoPreviewFragment target;

  @UiThread
  public VideoPreviewFragment_ViewBinding(VideoPreviewFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view cannot be cast to
    // the given class.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_Bar, "field 'mSeekBar'", SeekBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mSeekAnimView = Utils.findRequiredViewAsType(source, R.id.seeking_anim, "field 'mSeekAnimView'", ImageView.class);
    target.mPreviewReplay = Utils.findRequiredViewAsType(source, R.id.preview_replay, "field 'mPreviewReplay'", ImageView.class);
    // These two fields are plain View, so no cast is needed and the untyped lookup is used.
    target.mSurfaceViewLayout = Utils.findRequiredView(source, R.id.surfaceView_layout, "field 'mSurfaceViewLayout'");
    target.mPreviewTogglePlay = Utils.findRequiredViewAsType(source, R.id.preview_toggle_play, "field 'mPreviewTogglePlay'", ImageView.class);
    target.mVideoPreviewLayout = Utils.findRequiredView(source, R.id.video_preview_layout, "field 'mVideoPreviewLayout'");
    target.mVideoCtrlLayout = Utils.findRequiredViewAsType(source, R.id.video_ctrl_layout, "field 'mVideoCtrlLayout'", RelativeLayout.class);
    target.mPreviewClose = Utils.findRequiredViewAsType(source, R.id.preview_close, "field 'mPreviewClose'", AppCompatImageView.class);
    target.mPreviewPlayProgress = Utils.findRequiredViewAsType(source, R.id.preview_play_progress, "field 'mPreviewPlayProgress'", TextView.class);
    target.mPreviewPlayDuration = Utils.findRequiredViewAsType(source, R.id.preview_play_duration, "field 'mPreviewPlayDuration'", TextView.class);
    target.mPreviewCtrlLayout = Utils.findRequiredViewAsType(source, R.id.preview_ctrl_layout, "field 'mPreviewCtrlLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewFragment target = this.target;
    // A second unbind is rejected because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, then every bound field is nulled so the fragment keeps no
    // references to views of a destroyed layout.
    this.target = null;

    target.mSeekBar = null;
    target.mVideoView = null;
    target.mSeekAnimView = null;
    target.mPreviewReplay = null;
    target.mSurfaceViewLayout = null;
    target.mPreviewTogglePlay = null;
    target.mVideoPreviewLayout = null;
    target.mVideoCtrlLayout = null;
    target.mPreviewClose = null;
    target.mPreviewPlayProgress = null;
    target.mPreviewPlayDuration = null;
    target.mPreviewCtrlLayout = null;
  }
}
