/*
 * Full-screen editor for the user's saved materials, shown as a four-column grid with delete,
 * move-to-top and apply buttons. Tapping a grid cell goes through the item touch listener to
 * toggleMaterial with the adapter's current items. Clicks reported by the adapter delegate go to
 * clickMaterial instead. The presenter drives the screen back through showMaterials, refreshItem,
 * setActionsEnabled and closePage. Both apply and back press hand the current item list to
 * applyMaterials, and the page closes only when the presenter calls closePage. The root view
 * swallows all touches so the screen underneath does not react while this one is open.
 */
package com.jalralin.instashot.fragment.common;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.appwall.GridSpacingItemDecoration;
import com.jalralin.appwall.OnMaterialClickListener;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.commonadapter.FilePickerAdapter;
import com.jalralin.instashot.adapter.commonadapter.ImageSelectAdapterDelegate;
import com.popular.filepicker.entity.MaterialInfo;
import com.popular.filepicker.entity.MaterialItem;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.MaterialManagePresenter;
import unnamed.MaterialManageView;

public class MaterialManageFragment extends BaseMvpFragment<MaterialManageView, MaterialManagePresenter> implements View.OnClickListener, OnMaterialClickListener, MaterialManageView {
    @BindView(com.showhp.screenrecorder.R.id.btn_delete)

    AppCompatImageView mBtnDelete;

    @BindView(com.showhp.screenrecorder.R.id.btn_moveTop)

     AppCompatImageView mBtnMoveTop;

    @BindView(com.showhp.screenrecorder.R.id.btn_apply)

    AppCompatImageView mBtnApply;

    @BindView(com.showhp.screenrecorder.R.id.recyclerView)

    RecyclerView mRecyclerView;

    private FilePickerAdapter adapter;

    private final String tag = "MaterialManageFragment";

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_material_manage_layout;
    }

    @Override
    protected MaterialManagePresenter createPresenter(@NonNull MaterialManageView view) {
        return new MaterialManagePresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the root view would let taps on empty areas fall through to the views of
        // the fragment or activity behind it.
        view.setOnTouchListener(MaterialManageFragment::consumeTouch);
        this.mBtnApply.setOnClickListener(this);
        this.mBtnMoveTop.setOnClickListener(this);
        this.mBtnDelete.setOnClickListener(this);
        // The delegate gets this fragment as its OnMaterialClickListener, so its clicks come back
        // through onMaterialClick.
        this.adapter = new FilePickerAdapter(this.mContext, new ImageSelectAdapterDelegate(this.mContext, this));
        this.mRecyclerView.setAdapter(this.adapter);
        // The decoration's column count of 4 must match the GridLayoutManager span below, or the
        // spacing will not line up with the cells.
        this.mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(this.mContext, 4));
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 4));
        this.mRecyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override // unnamed.ItemClickListener
            public void onItemClick(RecyclerView.Adapter adapter, View view2, int position) {
                ((MaterialManagePresenter) MaterialManageFragment.this.mPresenter).toggleMaterial(MaterialManageFragment.this.adapter.getItems(), position);
            }
        });
    }

    // Swallows touches so they do not reach views beneath this fragment
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private int getFilterColor(boolean enabled) {
        // -1 is the int 0xFFFFFFFF, opaque white, so enabled icons are tinted white and disabled
        // ones use the grey hint color resource.
        return enabled ? -1 : this.mContext.getResources().getColor(R.color.custom_video_size_dialog_range_hint_text_color);
    }

    private int getApplyIcon(boolean enabled) {
        // Enabled actions show the cancel icon on the apply button; disabled actions show the
        // confirm icon.
        return enabled ? R.drawable.icon_cancel : R.drawable.icon_confirm;
    }

    @Override // unnamed.MaterialManageView
    public void closePage() {
        try {
            // popBackStack throws IllegalStateException once the activity has saved its state; the
            // error is printed instead of crashing.
            this.mActivity.getSupportFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i = view.getId();
        // Ids are checked in turn: apply falls through to the final statement, delete and
        // move-to-top return early, and any other id does nothing.
        if (i != com.showhp.screenrecorder.R.id.btn_apply) {
            if (i != com.showhp.screenrecorder.R.id.btn_delete) {
                if (i == com.showhp.screenrecorder.R.id.btn_moveTop) {
                    this.mPresenter.moveToTop();
                    return;
                }
                return;
            }
            this.mPresenter.deleteSelected();
            return;
        }
        ((MaterialManagePresenter) this.mPresenter).applyMaterials(this.adapter.getItems());
    }

    @Override // unnamed.MaterialManageView
    public void showMaterials(List<MaterialItem> items) {
        this.adapter.setItems((List) items);
    }

    @Override // unnamed.MaterialManageView
    public void setActionsEnabled(boolean enabled) {
        int mFilterColor = getFilterColor(enabled);
        // Clickability and tint are changed together so disabled buttons both look grey and ignore
        // taps; apply stays clickable in both states.
        this.mBtnDelete.setClickable(enabled);
        this.mBtnMoveTop.setClickable(enabled);
        this.mBtnDelete.setColorFilter(mFilterColor);
        this.mBtnMoveTop.setColorFilter(mFilterColor);
        this.mBtnApply.setImageResource(getApplyIcon(enabled));
    }

    @Override // unnamed.MaterialManageView
    public void refreshItem(int position) {
        // Rebinds just the one cell the presenter changed instead of redrawing the whole grid.
        this.adapter.notifyItemChanged(position);
    }

    @Override // com.jalralin.appwall.OnMaterialClickListener
    public void onMaterialClick(MaterialInfo materialInfo, ImageView imageView, int pos, int action) {
        this.mPresenter.clickMaterial(materialInfo, imageView, pos, action);
    }

    @Override
    public boolean onBackPressed() {
        ((MaterialManagePresenter) this.mPresenter).applyMaterials(this.adapter.getItems());
        // Back is always consumed here; whether the page actually closes is left to the presenter
        // after applyMaterials.
        return true;
    }
}
