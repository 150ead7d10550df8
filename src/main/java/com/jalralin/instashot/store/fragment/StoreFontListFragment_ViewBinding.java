/*
 * Fills and clears the @BindView fields of StoreFontListFragment. The constructor looks up each
 * view in source by id and assigns it to the target, and unbind sets the same five fields back to
 * null.
 */
package com.jalralin.instashot.store.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class StoreFontListFragment_ViewBinding implements Unbinder {

  private StoreFontListFragment target;

  @UiThread
  public StoreFontListFragment_ViewBinding(StoreFontListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, and
    // the quoted field name goes into that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mStoreFontTextView = Utils.findRequiredViewAsType(source, R.id.storeFontTextView, "field 'mStoreFontTextView'", TextView.class);
    target.mRestoreImageView = Utils.findRequiredViewAsType(source, R.id.restoreImageView, "field 'mRestoreImageView'", AppCompatImageView.class);
    target.mStoreBackImageView = Utils.findRequiredViewAsType(source, R.id.storeBackImageView, "field 'mStoreBackImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFontListFragment target = this.target;
    // A second unbind fails with IllegalStateException, because target is set to null on the
    // first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mProgressBar = null;
    target.mRecycleView = null;
    target.mStoreFontTextView = null;
    target.mRestoreImageView = null;
    target.mStoreBackImageView = null;
  }
}
