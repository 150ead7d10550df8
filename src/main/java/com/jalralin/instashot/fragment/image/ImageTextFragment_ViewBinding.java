/*
 * Connects ImageTextFragment's align button and view pager to its inflated view, and releases them
 * on unbind. The constructor finds each by id with a type check and fails on a missing or wrongly
 * typed view.
 */
package com.jalralin.instashot.fragment.image;

import butterknife.internal.Utils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.NoScrollViewPager;
import com.jalralin.instashot.widget.TabImageButton;
import com.showhp.screenrecorder.R;

public class ImageTextFragment_ViewBinding implements Unbinder {
    private ImageTextFragment target;

    @UiThread
    public ImageTextFragment_ViewBinding(ImageTextFragment target, View source) {
        this.target = target;

        target.mTextAlignBtn = Utils.findRequiredViewAsType(source, R.id.text_align_btn, "field 'mTextAlignBtn'", TabImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageTextFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of silently running again.
        this.target = null;

        target.mTextAlignBtn = null;
        target.mViewPager = null;
    }
}
