/*
 * Binds the three alignment toggles (centre, left, right) of a VideoTextAlignPanel from a view
 * tree and clears them on unbind, under ButterKnife's Unbinder contract. The constructor fills the
 * fields, and unbind may run only once after it.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.widget.CheckableImageView;

import butterknife.internal.Utils;

public class VideoTextAlignPanel_ViewBinding implements Unbinder {
  private VideoTextAlignPanel target;

  @UiThread
  public VideoTextAlignPanel_ViewBinding(VideoTextAlignPanel target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from source or the view is not a
    // CheckableImageView, so the layout must hold all three ids.
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.textCenter, "field 'textCenter'", CheckableImageView.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.textLeft, "field 'textLeft'", CheckableImageView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", CheckableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTextAlignPanel target = this.target;
    // Nulling target before clearing fields makes a second unbind throw rather than clear a panel
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCenter = null;
    target.textLeft = null;
    target.textRight = null;
  }
}
