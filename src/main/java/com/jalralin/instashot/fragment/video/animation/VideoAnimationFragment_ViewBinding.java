/*
 * Connects the six annotated fields of VideoAnimationFragment to views in its inflated layout, and
 * later clears them. The constructor looks up each id under source. If a view is missing or of the
 * wrong type, the lookup fails and names the field in the error. unbind nulls the fields and its
 * own reference.
 */
package com.jalralin.instashot.fragment.video.animation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoAnimationFragment_ViewBinding implements Unbinder {
  private VideoAnimationFragment target;

  @UiThread
  public VideoAnimationFragment_ViewBinding(VideoAnimationFragment target, View source) {
    this.target = target;

    target.mApplyIv = Utils.findRequiredViewAsType(source, R.id.apply, "field 'mApplyIv'", AppCompatImageView.class);
    target.mBasicAnimationRv = Utils.findRequiredViewAsType(source, R.id.basic_animation_rv, "field 'mBasicAnimationRv'", RecyclerView.class);
    target.mLoopAnimationRv = Utils.findRequiredViewAsType(source, R.id.recycle_animation_rv, "field 'mLoopAnimationRv'", RecyclerView.class);
    target.mInAnimationTv = Utils.findRequiredViewAsType(source, R.id.setInButton, "field 'mInAnimationTv'", AppCompatTextView.class);
    target.mOutAnimationTv = Utils.findRequiredViewAsType(source, R.id.setOuntButton, "field 'mOutAnimationTv'", AppCompatTextView.class);
    target.mLoopAnimationTv = Utils.findRequiredViewAsType(source, R.id.recycle_animation_tv, "field 'mLoopAnimationTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAnimationFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyIv = null;
    target.mBasicAnimationRv = null;
    target.mLoopAnimationRv = null;
    target.mInAnimationTv = null;
    target.mOutAnimationTv = null;
    target.mLoopAnimationTv = null;
  }
}
