/*
 * Shows a vertical list of color collections, lets the user pick one, and leaves by popping the
 * fragment back stack. onViewCreated builds the adapter, seeding it with the selection stored in
 * AppPreferences. Taps on an item's child views pass that item to the presenter's selectColor. The
 * presenter answers through showColorList for the data, showMessage for the new selected color and
 * setProgressVisible for busy state. While the progress bar is visible, both selection and closing
 * are ignored, so a pending selection finishes before anything else can happen.
 */
package com.jalralin.instashot.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.instashot.adapter.commonadapter.ColorBoardAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.store.element.ColorCollection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.ColorBoardPresenter;
import unnamed.ColorBoardView;
import unnamed.FragmentUtils;

public class ColorBoardFragment extends BaseMvpFragment<ColorBoardView, ColorBoardPresenter> implements ColorBoardView {
       @BindView(R.id.btn_apply)

    AppCompatImageView mBtnApply;

     @BindView(R.id.recycleView)

   RecyclerView mRecycleView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private ColorBoardAdapter colorAdapter;

    @Override
    protected ColorBoardPresenter createPresenter(@NonNull ColorBoardView view) {
        return new ColorBoardPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnApply.setOnClickListener(this::onApplyClick);
        // The adapter starts with the previously saved normal color, so the selection survives
        // reopening the page before the presenter sends anything.
        colorAdapter = new ColorBoardAdapter(this.mContext, AppPreferences.getSelectedNormalColor(this.mContext));
        this.mRecycleView.setAdapter(this.colorAdapter);
        this.mRecycleView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // Called after setAdapter and before the child click listener is set, which gives
        // BaseQuickAdapter a reference to the list that shows it.
        this.colorAdapter.bindToRecyclerView(this.mRecycleView);
        this.colorAdapter.setOnItemChildClickListener(this::onColorItemChildClick);

    }

    private void onApplyClick(View v) {
        closePage();
    }

    private void onColorItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // A visible progress bar means the presenter is still working, so further taps are dropped
        // rather than queued; only one selection is in flight at a time.
        if (this.mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        ColorCollection colorCollection = (ColorCollection) this.colorAdapter.getItem(pos);
        // getItem can return null for a position outside the current data, for example a tap
        // landing while the list is being replaced; such taps do nothing.
        if (null != colorCollection) {
            this.mPresenter.selectColor(colorCollection);
        }
    }

    private void closePage() {
        if (this.mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
            // popBackStack throws IllegalStateException after the activity has saved its state; it
            // is caught and printed so a late apply or back press does not crash the app.
            this.mActivity.getSupportFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override // unnamed.ColorBoardView
    public void showMessage(String msg) {
        // The presenter's message here is the selected color string, which is handed to the
        // adapter as its new selection instead of being shown as text.
        this.colorAdapter.setSelectedColor(msg);
    }

    @Override // unnamed.ColorBoardView
    public void showColorList(List<ColorCollection> obj) {
        this.colorAdapter.setColorCollections(obj);
    }

    @Override // unnamed.ColorBoardView
    public void setProgressVisible(boolean visible) {
        this.mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while this fragment is on screen; otherwise the base class
        // decides.
        if (FragmentUtils.isShowing(this.mActivity, ColorBoardFragment.class)) {
            closePage();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color_board_layout;
    }
}
