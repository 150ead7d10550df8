/*
 * Binds the cancel and apply buttons, the four tab buttons, the page pager and the keyboard panel
 * root of a VideoTextFragment from a view tree, and clears them on unbind under ButterKnife's
 * Unbinder contract. The fragment's listeners and onViewCreated setup depend on every one of these
 * fields being filled first.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.jalralin.instashot.widget.NoScrollViewPager;
import com.jalralin.instashot.widget.TabImageButton;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoTextFragment_ViewBinding implements Unbinder {
  private VideoTextFragment target;

  @UiThread
  public VideoTextFragment_ViewBinding(VideoTextFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from source or the view has another type, so
    // the layout must contain all eight ids.
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", ImageButton.class);
    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageButton.class);
    target.mTextKeyboardBtn = Utils.findRequiredViewAsType(source, R.id.text_keyboard_btn, "field 'mTextKeyboardBtn'", TabImageButton.class);
    target.mTextColorBtn = Utils.findRequiredViewAsType(source, R.id.text_color_btn, "field 'mTextColorBtn'", TabImageButton.class);
    target.mTextFontBtn = Utils.findRequiredViewAsType(source, R.id.text_font_btn, "field 'mTextFontBtn'", TabImageButton.class);
    target.mTextAlignBtn = Utils.findRequiredViewAsType(source, R.id.text_align_btn, "field 'mTextAlignBtn'", TabImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    // mPanelRoot is also reassigned in onViewCreated from the same panel_root id.
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchFSPanelLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTextFragment target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs after unbind must not
    // touch them.
    target.mBtnCancel = null;
    target.mBtnApply = null;
    target.mTextKeyboardBtn = null;
    target.mTextColorBtn = null;
    target.mTextFontBtn = null;
    target.mTextAlignBtn = null;
    target.mViewPager = null;
    target.mPanelRoot = null;
  }
}
