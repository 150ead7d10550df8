/*
 * Butter Knife binder for MaterialShowFragment. It finds the progress bar and the grid by id in
 * the root view and writes them into the fragment's fields; unbind clears both. It must run after
 * inflation, before initViews touches the grid. Unbinding twice throws.
 */
package com.jalralin.instashot.fragment.common;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class MaterialShowFragment_ViewBinding implements Unbinder {
    private MaterialShowFragment target;

    @UiThread
    public MaterialShowFragment_ViewBinding(MaterialShowFragment materialShowFragment, View view) {
        this.target = materialShowFragment;
        // The lookup throws at bind time if the id is missing or is not a ProgressBar, naming the
        // field in the message.
        materialShowFragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        materialShowFragment.mRecycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MaterialShowFragment materialShowFragment = this.target;
        // The first unbind nulls target, so any later call fails here.
        if (materialShowFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        materialShowFragment.mProgressBar = null;
        materialShowFragment.mRecycleView = null;
    }
}
