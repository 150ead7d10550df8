/*
 * Binds VideoApplyAllFragment's three view fields from the inflated source view and clears them
 * again in unbind. Each lookup is required, so a missing id or a wrong view type fails at bind
 * time rather than leaving a null field.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoApplyAllFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; null means the bindings have been cleared.
     */
    private VideoApplyAllFragment target;

    @UiThread
    public VideoApplyAllFragment_ViewBinding(VideoApplyAllFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is absent or the view is not of
        // the given class, naming the field from the description string.
        target.mImageFrameLayout = Utils.findRequiredViewAsType(source, R.id.imageFrameLayout, "field 'mImageFrameLayout'", FrameLayout.class);
        target.mApplyAllTextView = Utils.findRequiredViewAsType(source, R.id.applyAllTextView, "field 'mApplyAllTextView'", AppCompatTextView.class);
        target.mApplyAllConstraintLayout = Utils.findRequiredViewAsType(source, R.id.applyAllConstraintLayout, "field 'mApplyAllConstraintLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoApplyAllFragment target = this.target;
        // unbind can run only once; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binder no longer holds the
        // fragment.
        this.target = null;

        target.mImageFrameLayout = null;
        target.mApplyAllTextView = null;
        target.mApplyAllConstraintLayout = null;
    }
}
