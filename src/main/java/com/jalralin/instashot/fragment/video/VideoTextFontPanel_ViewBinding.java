/*
 * Binds the font list RecyclerView of a VideoTextFontPanel from a view tree and clears it on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoTextFontPanel_ViewBinding implements Unbinder {
  private VideoTextFontPanel target;

  @UiThread
  public VideoTextFontPanel_ViewBinding(VideoTextFontPanel target, View source) {
    this.target = target;

    // Fails at once if font_recyclerView is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.font_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTextFontPanel target = this.target;
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
