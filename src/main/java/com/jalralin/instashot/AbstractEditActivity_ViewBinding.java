/*
 * Fills AbstractEditActivity's four view fields from a view tree when constructed, and nulls them
 * again on unbind. The binding holds the target only between those two calls, so a null target
 * means the bindings are already spent.
 */
package com.jalralin.instashot;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.widget.ImageEditLayoutView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

/**
 * Binds the photo editor's shared views (item view, edit layout, middle layout, full mask) by id;
 * unbind() clears them. ImageEditActivity_ViewBinding binds its own fields on top.
 */
public class AbstractEditActivity_ViewBinding implements Unbinder {
  private AbstractEditActivity target;

  @UiThread
  public AbstractEditActivity_ViewBinding(AbstractEditActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so the layout must hold all four ids.
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", ItemView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'mEditLayout'", ImageEditLayoutView.class);
    target.mMiddleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'mMiddleLayout'", ViewGroup.class);
    // Only a plain View is needed here, so this lookup makes no type check.
    target.mFullMaskLayout = Utils.findRequiredView(source, R.id.full_mask_layout, "field 'mFullMaskLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractEditActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mEditLayout = null;
    target.mMiddleLayout = null;
    target.mFullMaskLayout = null;
  }
}
