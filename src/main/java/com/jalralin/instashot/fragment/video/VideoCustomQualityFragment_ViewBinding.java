/*
 * Looks up the custom-size dialog's two buttons, its edit text and its two text views in the
 * inflated layout and writes them into the fragment's fields, failing on a missing id or a wrong
 * type. unbind nulls them again. No listeners are registered here, because setupDialog adds them
 * after the fields are filled.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoCustomQualityFragment_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind clears it.
   */
  private VideoCustomQualityFragment target;

  @UiThread
  public VideoCustomQualityFragment_ViewBinding(VideoCustomQualityFragment target, View source) {
    this.target = target;

    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mVideoSizeEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_video_size, "field 'mVideoSizeEditText'", EditText.class);
    target.mTextVideoFileSize = Utils.findRequiredViewAsType(source, R.id.text_video_file_size, "field 'mTextVideoFileSize'", TextView.class);
    target.mVideoSizeRangeHint = Utils.findRequiredViewAsType(source, R.id.video_size_range_hint, "field 'mVideoSizeRangeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCustomQualityFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mBtnCancel = null;
    target.mVideoSizeEditText = null;
    target.mTextVideoFileSize = null;
    target.mVideoSizeRangeHint = null;
  }
}
