/*
 * Binds VideoBackgroundFragment's three views by id from the given root view, failing through
 * findRequiredViewAsType when a view is missing or has the wrong type. unbind clears those fields
 * and forgets the target, so it may run only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoBackgroundFragment_ViewBinding implements Unbinder {
  private VideoBackgroundFragment target;

  @UiThread
  public VideoBackgroundFragment_ViewBinding(VideoBackgroundFragment target, View source) {
    this.target = target;

    target.mApplyImageView = Utils.findRequiredViewAsType(source, R.id.applyImageView, "field 'mApplyImageView'", AppCompatImageView.class);
    target.mApplyAllImageView = Utils.findRequiredViewAsType(source, R.id.applyAllImageView, "field 'mApplyAllImageView'", AppCompatImageView.class);
    target.mBackgroundRecyclerView = Utils.findRequiredViewAsType(source, R.id.backgroundRecyclerView, "field 'mBackgroundRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBackgroundFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyImageView = null;
    target.mApplyAllImageView = null;
    target.mBackgroundRecyclerView = null;
  }
}
