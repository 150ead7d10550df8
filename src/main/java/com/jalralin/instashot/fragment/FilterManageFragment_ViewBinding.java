/*
 * Binds the apply button and the filter RecyclerView of FilterManageFragment by id, and nulls both
 * on unbind. Each lookup throws if its id is missing from the layout or the view has another type.
 */
package com.jalralin.instashot.fragment;

import butterknife.internal.Utils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

public class FilterManageFragment_ViewBinding implements Unbinder {
  private FilterManageFragment target;

  @UiThread
  public FilterManageFragment_ViewBinding(FilterManageFragment target, View source) {
    this.target = target;

    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    target.mFiltersRecyclerView = Utils.findRequiredViewAsType(source, R.id.filters_RecyclerView, "field 'mFiltersRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterManageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnApply = null;
    target.mFiltersRecyclerView = null;
  }
}
