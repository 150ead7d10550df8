/*
 * Binds the edit clip area, as a plain View, and the draggable clip list of a VideoSwapFragment,
 * throwing if either id is missing or has the wrong type. unbind clears both fields and the
 * fragment reference, and a second call throws IllegalStateException.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoSwapFragment_ViewBinding implements Unbinder {
  private VideoSwapFragment target;

  @UiThread
  public VideoSwapFragment_ViewBinding(VideoSwapFragment target, View source) {
    this.target = target;

    target.mEditClipLayout = Utils.findRequiredView(source, R.id.edit_clip_layout, "field 'mEditClipLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.drag_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSwapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditClipLayout = null;
    target.mRecyclerView = null;
  }
}
