/*
 * Butter Knife binder for MaterialManageFragment. It looks up the delete, move-to-top and apply
 * images and the grid by id in the root view and stores them in the fragment's fields; unbind
 * nulls all four. It must run after inflation and before onViewCreated uses the fields, since that
 * method dereferences each one. Unbind is allowed only once.
 */
package com.jalralin.instashot.fragment.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class MaterialManageFragment_ViewBinding implements Unbinder {
    private MaterialManageFragment target;

    @UiThread
    public MaterialManageFragment_ViewBinding(MaterialManageFragment materialManageFragment, View view) {
        this.target = materialManageFragment;
        // Each lookup throws at bind time if its id is missing or has another type, so a layout
        // mismatch fails immediately rather than on first use.
        materialManageFragment.mBtnDelete = Utils.findRequiredViewAsType(view, R.id.btn_delete, "field 'mBtnDelete'", AppCompatImageView.class);
        materialManageFragment.mBtnMoveTop = Utils.findRequiredViewAsType(view, R.id.btn_moveTop, "field 'mBtnMoveTop'", AppCompatImageView.class);
        materialManageFragment.mBtnApply = Utils.findRequiredViewAsType(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        materialManageFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialManageFragment materialManageFragment = this.target;
        // target is nulled on the first unbind, so a second call ends here with an exception.
        if (materialManageFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        materialManageFragment.mBtnDelete = null;
        materialManageFragment.mBtnMoveTop = null;
        materialManageFragment.mBtnApply = null;
        materialManageFragment.mRecyclerView = null;
    }
}
