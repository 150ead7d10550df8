/*
 * Binds the quality-choice fragment's five option layouts and one click handler from an inflated
 * layout, and undoes both in unbind. The constructor fills the fragment's fields and wires the
 * customize view to the fragment's onClick. unbind nulls those fields, removes the listener, and
 * can succeed only once per binding.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VideoChooseQualityFragment_ViewBinding implements Unbinder {
  private VideoChooseQualityFragment target;
  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View customizeButton;

  @UiThread
  public VideoChooseQualityFragment_ViewBinding(VideoChooseQualityFragment target, View source) {
    this.target = target;

    target.mBtnVqRecommended = Utils.findRequiredViewAsType(source, R.id.btn_vq_recommended, "field 'mBtnVqRecommended'", LinearLayout.class);
    target.mBtnVqHigh = Utils.findRequiredViewAsType(source, R.id.btn_vq_high, "field 'mBtnVqHigh'", LinearLayout.class);
    target.mBtnVqNormal = Utils.findRequiredViewAsType(source, R.id.btn_vq_normal, "field 'mBtnVqNormal'", LinearLayout.class);
    target.mBtnVqCustom = Utils.findRequiredViewAsType(source, R.id.btn_vq_custom, "field 'mBtnVqCustom'", LinearLayout.class);
    target.mBtnVq1080p = Utils.findRequiredViewAsType(source, R.id.btn_vq_1080p, "field 'mBtnVq1080p'", LinearLayout.class);
    (customizeButton = Utils.findRequiredView(source, R.id.btn_vq_customize, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's debouncing listener ignores a click that comes before the previous one has
      // been handled, so a burst of taps reaches onClick once.
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChooseQualityFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnVqRecommended = null;
    target.mBtnVqHigh = null;
    target.mBtnVqNormal = null;
    target.mBtnVqCustom = null;
    target.mBtnVq1080p = null;

    // Removing the listener drops the anonymous listener's reference to the fragment it captured.
    customizeButton.setOnClickListener(null);
    customizeButton = null;
  }
}
