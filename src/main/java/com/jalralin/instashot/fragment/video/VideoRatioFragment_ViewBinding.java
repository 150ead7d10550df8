/*
 * Binds VideoRatioFragment's title, apply button and list to its fields, and routes clicks on the
 * apply button to processApply. The apply view is kept in a field of this binding so that unbind
 * can detach its click listener as well as clear the fragment's fields.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VideoRatioFragment_ViewBinding implements Unbinder {
  private VideoRatioFragment target;

  private View mApplyView;

  @UiThread
  public VideoRatioFragment_ViewBinding(final VideoRatioFragment target, View source) {
    this.target = target;

    target.mRatioTitle = Utils.findRequiredViewAsType(source, R.id.ratio_title, "field 'mRatioTitle'", TextView.class);

    View viewMApply;
    // One lookup serves both the field and the click binding; the description names both so a
    // missing view reports each use.
    viewMApply = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'processApply'");
    target.mBtnApply = Utils.castView(viewMApply, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    mApplyView = viewMApply;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // call processApply several times.
    viewMApply.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.processApply();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRatioFragment target = this.target;
    // Unbinding twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatioTitle = null;
    target.mBtnApply = null;
    target.mRecyclerView = null;

    // The listener is detached so the view no longer holds the anonymous listener, which
    // references the fragment.
    mApplyView.setOnClickListener(null);
    mApplyView = null;
  }
}
