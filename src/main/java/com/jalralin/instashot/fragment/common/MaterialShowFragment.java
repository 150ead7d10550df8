/*
 * Shows the user's imported materials in a four-column grid under a header with a save-import
 * toggle and a manage link. An empty view is shown when there are none, and tapping it opens the
 * image picker. A grid tap on an item with a path calls selectMaterial; an item with an empty path
 * acts as an add cell and opens the picker. The presenter updates the screen through
 * showMaterials, setProgressVisible, setRadioChecked, showToast and the ItemView hooks. The
 * ItemView is looked up in the host activity and may be absent. The picker and the manager open as
 * full-screen fragments on the back stack, each guarded against opening a second copy.
 */
package com.jalralin.instashot.fragment.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.appwall.OnMaterialClickListener;
import com.jalralin.appwall.fragment.ImageSelectionFragment;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.adapter.commonadapter.MaterialShowAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.popular.filepicker.entity.MaterialInfo;
import com.popular.filepicker.entity.MaterialItem;
import com.showhp.screenrecorder.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ClickAction;
import unnamed.ClickObservable;
import unnamed.FragmentUtils;
import unnamed.MaterialShowPresenter;
import unnamed.MaterialShowView;
import unnamed.ToastUtils;

public class MaterialShowFragment extends BaseMvpFragment<MaterialShowView, MaterialShowPresenter> implements View.OnClickListener, OnMaterialClickListener, MaterialShowView {
    @BindView(R.id.progressBar)

    ProgressBar mProgressBar;

    @BindView(R.id.recycleView)

     RecyclerView mRecycleView;

    private MaterialShowAdapter adapter;

    /**
     * Found in the host activity rather than in this fragment's layout; it stays null when the
     * activity has no item_view, so every use checks for null.
     */
    private ItemView itemView;
    private View emptyView;
    private View headerView;

    private ImageView importImage;
    private TextView importText;
    private TextView manageText;

    private final String tag = "MaterialShowFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_show_layout;
    }

    @Override
    protected MaterialShowPresenter createPresenter(@NonNull MaterialShowView view) {
        return new MaterialShowPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        this.itemView = (ItemView) this.mActivity.findViewById(R.id.item_view);
        // Set after initViews because the adapter is created there; calling this earlier would hit
        // a null adapter.
        this.adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // Taps are ignored while the presenter is busy, so no second selection starts before the
        // first finishes.
        if (this.mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        MaterialItem materialItem = (MaterialItem) this.adapter.getItem(pos);
        if (null != materialItem) {
            // An item with no path opens the picker instead of being selected; for example, an
            // item whose path is "" goes to openImagePicker.
            if (TextUtils.isEmpty(materialItem.getPath())) {
                openImagePicker();
            } else {
                this.mPresenter.selectMaterial(materialItem.getPath());
            }
        }
    }

    private void initViews() {
        // The data argument starts as null; the list is filled later by showMaterials through
        // setMaterials.
        this.adapter = new MaterialShowAdapter(this.mContext, null, this);
        this.mRecycleView.setLayoutManager(new GridLayoutManager(this.mContext, 4));
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter adds it as a header below.
        this.headerView = LayoutInflater.from(this.mContext).inflate(R.layout.item_material_show_header_layout, (ViewGroup) this.mRecycleView.getParent(), false);
        // The empty view takes its layout params from the RecyclerView itself and is handed to the
        // adapter rather than attached here.
        this.emptyView = LayoutInflater.from(this.mContext).inflate(R.layout.item_material_show_empty_view, this.mRecycleView, false);
        View view = this.headerView;
        if (view != null) {

            this.importImage = (ImageView) view.findViewById(R.id.saveImport);
            this.importText = (TextView) this.headerView.findViewById(R.id.importText);
            this.manageText = (TextView) this.headerView.findViewById(R.id.manageMaterial);

            this.importImage.setOnClickListener(this);
            this.manageText.setOnClickListener(this);
            // The toggle icon starts from the stored preference. setRadioChecked dereferences
            // importImage unchecked, so the presenter must not call it before this point.
            setRadioChecked(AppPreferences.isKeepSaveImport(this.mContext));
            this.adapter.addHeaderView(this.headerView);
        }
        if (this.emptyView != null) {
            this.adapter.setEmptyView(this.emptyView);
            // Clicks on the empty view open the picker, at most once per second
            ClickObservable.clicks(this.emptyView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ClickAction<Void>() {
                @Override // unnamed.ClickAction
                public void call(Void aVoid) {
                    MaterialShowFragment.this.openImagePicker();
                }
            });
        }
        // Set last, after the header and empty view are registered, so the first layout already
        // includes them.
        this.mRecycleView.setAdapter(this.adapter);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i = view.getId();
        // Only the manage label and the import radio image are handled; any other id falls through
        // and does nothing.
        if (i != R.id.manageMaterial) {
            if (i == R.id.saveImport) {
                this.mPresenter.toggleSaveImport();
                return;
            }
            return;
        }
        openMaterialManage();
    }

    @Override // unnamed.MaterialShowView
    public void showToast(String msg) {
        // The toast style depends on the host: the video editor gets its own variant, and any
        // other activity gets the default one.
        if (isInVideoEdit()) {
            ToastUtils.showInVideoEdit(msg);
        } else {
            ToastUtils.showDefault(msg);
        }
    }

    @Override // unnamed.MaterialShowView
    public boolean isInVideoEdit() {
        return this.mActivity instanceof VideoEditActivity;
    }

    @Override // unnamed.MaterialShowView
    public void setCurrentTimestamp(long timestamp) {
        ItemView itemView = this.itemView;
        if (itemView != null) {
            // The timestamp is passed through unchanged; nothing happens when no ItemView was
            // found.
            itemView.setCurrentTimestampUs(timestamp);
        }
    }

    @Override // unnamed.MaterialShowView
    public void refreshItemView() {
        ItemView itemView = this.itemView;
        if (itemView != null) {
            // Forces a redraw so the ItemView shows whatever the presenter just changed.
            itemView.invalidate();
        }
    }

    @Override // unnamed.MaterialShowView
    public void setProgressVisible(boolean show) {
        this.mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override // unnamed.MaterialShowView
    public void setRadioChecked(boolean checked) {
        this.importImage.setImageResource(checked ? com.jalralin.instashot.R.drawable.ic_radio_on
                : com.jalralin.instashot.R.drawable.ic_radio_off);
    }

    @Override // unnamed.MaterialShowView
    public void showMaterials(List<MaterialItem> items) {
        // items must be non-null. The empty view is toggled by hand: zero items makes it visible,
        // and for example three items hide it.
        if (items.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        this.adapter.setMaterials((List) items);
    }

    public void openImagePicker() {
        // Skips opening when a picker is already showing, so repeated taps do not stack several
        // pickers.
        if (!FragmentUtils.isShowing(this.mActivity, ImageSelectionFragment.class)) {
            try {
                // The boolean extra tells ImageSelectionFragment it was opened to pick an image.
                Bundle build = BundleBuilder.create().putBoolean("Key.Pick.Image.Action", true).build();
                // The same bottom slide animations are used for entering, exiting and popping. The
                // class name serves as both the tag and the back stack name.
                // commitAllowingStateLoss lets this run after state is saved, but the transaction
                // may be lost if the activity is restored.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out, com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out).add(R.id.full_screen_fragment_container, Fragment.instantiate(this.mContext, ImageSelectionFragment.class.getName(), build), ImageSelectionFragment.class.getName()).addToBackStack(ImageSelectionFragment.class.getName()).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(this.tag, "startGalleryIntent occur exception", e);
            }
        }
    }

    public void openMaterialManage() {
        // Same guard as the picker: a manager that is already showing is not added again.
        if (!FragmentUtils.isShowing(this.mActivity, MaterialManageFragment.class)) {
            try {
                // Uses the same container, animations and naming scheme as the picker, but passes
                // no arguments bundle.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out, com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out).add(R.id.full_screen_fragment_container, Fragment.instantiate(this.mContext, MaterialManageFragment.class.getName()), MaterialManageFragment.class.getName()).addToBackStack(MaterialManageFragment.class.getName()).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.jalralin.appwall.OnMaterialClickListener
    public void onMaterialClick(MaterialInfo materialInfo, ImageView imageView, int pos, int action) {
        this.mPresenter.clickMaterial(materialInfo, imageView, pos, action);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
