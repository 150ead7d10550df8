/*
 * Butter Knife binder for ColorBoardFragment. It looks up the apply button, the list and the
 * progress bar by id in the inflated root view and writes them into the fragment's package-private
 * fields. unbind clears them again. Construction must come after the view exists and before the
 * fragment touches those fields.
 */
package com.jalralin.instashot.fragment.common;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class ColorBoardFragment_ViewBinding implements Unbinder {
    private ColorBoardFragment target;

    @UiThread
    public ColorBoardFragment_ViewBinding(ColorBoardFragment colorBoardFragment, View view) {
        this.target = colorBoardFragment;
        // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
        // name is used in that error message.
        colorBoardFragment.mBtnApply = Utils.findRequiredViewAsType(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        colorBoardFragment.mRecycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        colorBoardFragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorBoardFragment colorBoardFragment = this.target;
        // A second unbind finds target already null and throws instead of silently returning.
        if (colorBoardFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        colorBoardFragment.mBtnApply = null;
        colorBoardFragment.mRecycleView = null;
        colorBoardFragment.mProgressBar = null;
    }
}
