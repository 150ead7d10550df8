/*
 * Binds the panel's grid RecyclerView from the recyclerView id and clears it on unbind. The lookup
 * throws if that id is missing or is not a RecyclerView.
 */
package com.jalralin.instashot.fragment;

import butterknife.internal.Utils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

public class AnimationStickerPanel_ViewBinding implements Unbinder {
  private AnimationStickerPanel target;

  @UiThread
  public AnimationStickerPanel_ViewBinding(AnimationStickerPanel target, View source) {
    this.target = target;

    target.mAnimationRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mAnimationRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationStickerPanel target = this.target;
    // The target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationRecyclerView = null;
  }
}
