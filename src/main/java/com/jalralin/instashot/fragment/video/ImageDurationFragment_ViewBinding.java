/*
 * Butter Knife binding for ImageDurationFragment. The constructor looks up the apply and cancel
 * buttons, the apply-all switch and the duration seek bar in the inflated view and stores them in
 * the fragment's fields. unbind clears those fields again.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class ImageDurationFragment_ViewBinding implements Unbinder {

    private ImageDurationFragment target;

    @UiThread
    public ImageDurationFragment_ViewBinding(ImageDurationFragment target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatImageView.class);
        target.applyAll = Utils.findRequiredViewAsType(source, R.id.applyAllSwitch, "field 'applyAll'", SwitchCompat.class);
        target.mDurationSeekBar = Utils.findRequiredViewAsType(source, R.id.durationSeekBar, "field 'mDurationSeekBar'", SeekBarWithTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDurationFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnApply = null;
        target.mBtnCancel = null;
        target.applyAll = null;
        target.mDurationSeekBar = null;
    }
}
