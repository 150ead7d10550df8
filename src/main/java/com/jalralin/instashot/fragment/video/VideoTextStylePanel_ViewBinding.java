/*
 * Binds the text style panel's tab layout and non-scrolling view pager from the given root view,
 * failing if either id is missing or has the wrong type, and unbind clears both fields again.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoTextStylePanel_ViewBinding implements Unbinder {
  private VideoTextStylePanel target;

  @UiThread
  public VideoTextStylePanel_ViewBinding(VideoTextStylePanel target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.textTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.text_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTextStylePanel target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
