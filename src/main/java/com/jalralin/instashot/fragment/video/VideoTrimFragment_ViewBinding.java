/*
 * Copies the seven views that VideoTrimFragment uses out of its layout into the fragment's fields,
 * and later clears them. The views are the cancel and apply buttons, the duration, start and end
 * labels, the time seek bar and the tab layout. The constructor must run on the UI thread once the
 * view exists. unbind() nulls the same fields and can succeed only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.VideoTimeSeekBar;
import com.google.android.material.tabs.TabLayout;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoTrimFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); a null value means the bindings are already cleared.
   */
  private VideoTrimFragment target;

  @UiThread
  public VideoTrimFragment_ViewBinding(VideoTrimFragment target, View source) {
    this.target = target;

    // Every lookup is required and type-checked, so a layout without one of these ids fails during
    // binding rather than later in the fragment.
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageView.class);
    target.mTrimDuration = Utils.findRequiredViewAsType(source, R.id.text_cut_duration, "field 'mTrimDuration'", TextView.class);
    target.mTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'mTimeSeekBar'", VideoTimeSeekBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.trimTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimFragment target = this.target;
    // Calling unbind() twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnApply = null;
    target.mTrimDuration = null;
    target.mTimeSeekBar = null;
    target.mTabLayout = null;
    target.startTimeText = null;
    target.endTimeText = null;
  }
}
