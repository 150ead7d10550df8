/*
 * Connects AlbumWallFragment's single recycler view field to its view in the constructor and sets
 * it to null in unbind.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class AlbumWallFragment_ViewBinding implements Unbinder {
  private AlbumWallFragment target;

  @UiThread
  public AlbumWallFragment_ViewBinding(AlbumWallFragment target, View source) {
    this.target = target;

    target.mFeatureRecyclerView = Utils.findRequiredViewAsType(source, R.id.feature_recyclerView, "field 'mFeatureRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumWallFragment target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeatureRecyclerView = null;
  }
}
