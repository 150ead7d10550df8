/*
 * Looks up the help fragment's list, title text and apply image in the inflated layout and assigns
 * them to the fragment's fields, failing if an id is missing or has another type. unbind nulls the
 * same three fields and may succeed only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoHelpFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VideoHelpFragment target;

  @UiThread
  public VideoHelpFragment_ViewBinding(VideoHelpFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", AppCompatTextView.class);
    target.mApplyImageView = Utils.findRequiredViewAsType(source, R.id.applyImageView, "field 'mApplyImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHelpFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTextView = null;
    target.mApplyImageView = null;
  }
}
