/*
 * Looks up the crop fragment's four buttons and its ratio RecyclerView in the inflated layout and
 * writes them into the fragment's fields, failing if an id is missing or has another type. unbind
 * nulls the same fields again. No listeners are set here, because the fragment registers itself as
 * click listener in onViewCreated.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoCropFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind, and null afterwards.
     */
    private VideoCropFragment target;

    @UiThread
    public VideoCropFragment_ViewBinding(VideoCropFragment target, View source) {
        this.target = target;

        target.mVideoCropCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mVideoCropCancel'", ImageButton.class);
        target.mVideoCropApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mVideoCropApply'", ImageButton.class);
        target.mBtnVideoReplay = Utils.findRequiredViewAsType(source, R.id.btn_video_replay, "field 'mBtnVideoReplay'", ImageButton.class);
        target.mBtnVideoCtrl = Utils.findRequiredViewAsType(source, R.id.btn_video_ctrl, "field 'mBtnVideoCtrl'", ImageButton.class);
        target.mCropRecyclerView = Utils.findRequiredViewAsType(source, R.id.crop_recyclerView, "field 'mCropRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCropFragment target = this.target;
        // unbind may run once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoCropCancel = null;
        target.mVideoCropApply = null;
        target.mBtnVideoReplay = null;
        target.mBtnVideoCtrl = null;
        target.mCropRecyclerView = null;
    }
}
