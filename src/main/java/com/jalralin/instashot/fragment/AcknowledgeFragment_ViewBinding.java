/*
 * Binds the three view fields of AcknowledgeFragment by id from the inflated layout and clears
 * them again on unbind, under ButterKnife's Unbinder contract. Each findRequiredViewAsType call
 * throws if its id is missing or the view has another type, so the layout must hold all three
 * views.
 */
package com.jalralin.instashot.fragment;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

public class AcknowledgeFragment_ViewBinding implements Unbinder {
  private AcknowledgeFragment target;

  @UiThread
  public AcknowledgeFragment_ViewBinding(AcknowledgeFragment target, View source) {
    this.target = target;

    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAcknowledgeTextView = Utils.findRequiredViewAsType(source, R.id.acknowledgeTextView, "field 'mAcknowledgeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcknowledgeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mRecyclerView = null;
    target.mAcknowledgeTextView = null;
  }
}
