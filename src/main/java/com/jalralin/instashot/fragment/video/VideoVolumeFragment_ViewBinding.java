/*
 * Copies the five views that VideoVolumeFragment uses out of its layout into the fragment's
 * fields, and later clears them. The views are the clip list, the apply-to-all switch, the percent
 * label, the volume seek bar and the apply button. unbind() nulls the same fields and can succeed
 * only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoVolumeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); a null value means the bindings are already cleared.
   */
  private VideoVolumeFragment target;

  @UiThread
  public VideoVolumeFragment_ViewBinding(VideoVolumeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.drag_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.applyAll = Utils.findRequiredViewAsType(source, R.id.applyAllSwitch, "field 'applyAll'", SwitchCompat.class);
    target.mVolumeText = Utils.findRequiredViewAsType(source, R.id.volume_percent, "field 'mVolumeText'", TextView.class);
    target.mSeekBarWithTextView = Utils.findRequiredViewAsType(source, R.id.music_volume_seek_bar, "field 'mSeekBarWithTextView'", SeekBar.class);
    // The apply button field is a plain View, so it is looked up without a cast; it is still
    // required to exist.
    target.applyBtn = Utils.findRequiredView(source, R.id.btn_apply, "field 'applyBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoVolumeFragment target = this.target;
    // A second unbind() throws because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.applyAll = null;
    target.mVolumeText = null;
    target.mSeekBarWithTextView = null;
    target.applyBtn = null;
  }
}
