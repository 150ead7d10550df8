/*
 * Binds ImageEditActivity's background view from the source layout when constructed and clears it
 * on unbind, chaining to the parent binding for the fields it binds.
 */
package com.jalralin.instashot;

import android.view.View;

import androidx.annotation.UiThread;

import com.jalralin.graphicproc.graphicsitems.BackgroundView;

import butterknife.internal.Utils;

public class ImageEditActivity_ViewBinding extends AbstractEditActivity_ViewBinding {
  private ImageEditActivity target;

  @UiThread
  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBackgroundView = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.background_view, "field 'mBackgroundView'", BackgroundView.class);
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundView = null;

    super.unbind();
  }
}
