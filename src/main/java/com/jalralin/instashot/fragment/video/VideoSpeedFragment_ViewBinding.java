/*
 * Binds the speed seek bar and the apply button of a VideoSpeedFragment from its root view,
 * throwing if either id is missing or has the wrong type. unbind nulls both fields and the
 * fragment reference.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.widget.HorizontalProgressView;

import butterknife.internal.Utils;

public class VideoSpeedFragment_ViewBinding implements Unbinder {
  private VideoSpeedFragment target;

  @UiThread
  public VideoSpeedFragment_ViewBinding(VideoSpeedFragment target, View source) {
    this.target = target;

    target.mSpeedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_adjust_seekbar, "field 'mSpeedSeekbar'", HorizontalProgressView.class);
    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSpeedFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedSeekbar = null;
    target.mBtnApply = null;
  }
}
