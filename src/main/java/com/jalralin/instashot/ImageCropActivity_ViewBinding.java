/*
 * ButterKnife binding that fills ImageCropActivity's six annotated view fields from a root view
 * and clears them again on unbind.
 */
package com.jalralin.instashot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalralin.crop.CropImageView;

import butterknife.internal.Utils;

public class ImageCropActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ImageCropActivity target;

    /**
     * Each lookup finds the view by id and casts it to the field's type; ButterKnife's required
     * lookup throws, naming the field, when the view is missing or has another type.
     */
    @UiThread
    public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
        this.target = target;
        target.mBtnCancel = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.btn_cancel, "field 'mBtnCancel'", ImageButton.class);
        target.mBtnApply = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.btn_apply, "field 'mBtnApply'", ImageButton.class);
        target.mMiddleLayout = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.middle_layout, "field 'mMiddleLayout'", ViewGroup.class);
        target.mCropImageView = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.crop_ImageView, "field 'mCropImageView'", CropImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.progress_view_layout, "field 'mProgressBar'", ProgressBar.class);
        target.mCropRecyclerView = Utils.findRequiredViewAsType(source, com.showhp.screenrecorder.R.id.crop_recyclerView, "field 'mCropRecyclerView'", RecyclerView.class);
    }

    /**
     * Works once: the first call nulls target and every view field, so the activity no longer
     * holds its views, and a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ImageCropActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBtnCancel = null;
        target.mBtnApply = null;
        target.mMiddleLayout = null;
        target.mCropImageView = null;
        target.mProgressBar = null;
        target.mCropRecyclerView = null;
    }
}
