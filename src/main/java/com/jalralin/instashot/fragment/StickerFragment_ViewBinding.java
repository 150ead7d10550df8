/*
 * Connects StickerFragment's Butter Knife fields to views found by id under a source view. Each
 * lookup is required and type-checked through Butter Knife's Utils, which throws and names the
 * field if a view is missing or has the wrong type. unbind clears the same six fields, and it may
 * run only once per binding.
 */
package com.jalralin.instashot.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.HistoryStickerView;
import com.jalralin.instashot.widget.StickerTabLayout;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class StickerFragment_ViewBinding implements Unbinder {
    private StickerFragment mTarget;

    @UiThread
    public StickerFragment_ViewBinding(StickerFragment target, View source) {
        this.mTarget = target;

        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mButtonStore = Utils.findRequiredViewAsType(source, R.id.btn_store, "field 'mButtonStore'", ImageButton.class);
        target.mShadowLineStore = Utils.findRequiredView(source, R.id.shadow_line_store, "field 'mShadowLineStore'");
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicator'", StickerTabLayout.class);
        target.mHistoryStickerView = Utils.findRequiredViewAsType(source, R.id.history_sticker_view, "field 'mHistoryStickerView'", HistoryStickerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerFragment target = mTarget;
        // A second unbind finds mTarget already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields are cleared, so this binding no longer holds
        // the fragment.
        mTarget = null;

        target.mBtnApply = null;
        target.mViewPager = null;
        target.mButtonStore = null;
        target.mShadowLineStore = null;
        target.mPageIndicator = null;
        target.mHistoryStickerView = null;
    }
}
