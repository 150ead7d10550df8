/*
 * Lists font file paths that can be imported, with a header row for opening a folder and buttons
 * to apply or cancel. The fragment is the single click listener for the buttons, the header and
 * the adapter rows, so onClick dispatches by view id. Tapping a row or its checkbox both call
 * selectFont with that row's path string. Apply asks the presenter to apply the selected fonts and
 * cancel pops the back stack, and each logs an analytics event. The presenter feeds data back
 * through showFonts, which replaces the list, and appendFonts, which hands paths to the adapter's
 * setFontPaths.
 */
package com.jalralin.instashot.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.instashot.adapter.commonadapter.ImportFontAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.ImportFontPresenter;
import unnamed.ImportFontView;

public class ImportFontFragment extends BaseMvpFragment<ImportFontView, ImportFontPresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ImportFontView {

    @BindView(R.id.recyclerView)

   RecyclerView mRecyclerView;

     @BindView(R.id.applyImageView)

   AppCompatImageView mApplyImageView;

     @BindView(R.id.cancelImageView)

    AppCompatImageView mCancelImageView;

    private ImportFontAdapter fontAdapter;
    private View headerView;
    /**
     * Returned by getFragmentName, so the base class identifies this screen by this fixed string.
     */
    private final String tag = "ImportFontFragment";

    @Override
    protected String getFragmentName() {
        return this.tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import_font_layout;
    }

    @Override
    protected ImportFontPresenter createPresenter(@NonNull ImportFontView view) {
        return new ImportFontPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mApplyImageView.setOnClickListener(this);
        this.mCancelImageView.setOnClickListener(this);
        this.fontAdapter = new ImportFontAdapter(this.mContext);
        this.fontAdapter.setOnItemClickListener(this);
        this.fontAdapter.setOnItemChildClickListener(this);
        this.mRecyclerView.setAdapter(this.fontAdapter);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // The RecyclerView's parent supplies layout params; attachToRoot is false because the
        // adapter, not the parent, owns the header view.
        this.headerView = LayoutInflater.from(this.mContext).inflate(R.layout.item_import_font_header_layout, (ViewGroup) this.mRecyclerView.getParent(), false);
        View view2 = this.headerView;
        if (view2 != null) {
            // The header's folder row shares onClick with the buttons and is told apart by its id.
            view2.findViewById(R.id.llFolderHeaderLayout).setOnClickListener(this);
            this.fontAdapter.addHeaderView(this.headerView);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyImageView:
                this.mPresenter.applyFonts();
                AnalyticsUtils.logEvent(this.mContext, "ImportFont", "Apply", "");
                return;
            case R.id.cancelImageView:
                try {
                    // Catching Exception covers both a null activity after detaching and the
                    // IllegalStateException popBackStack throws once state is saved.
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsUtils.logEvent(this.mContext, "ImportFont", "Cancel", "");
                return;
            case R.id.llFolderHeaderLayout:
                this.mPresenter.openFolder();
                return;
            default:
                return;
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // Guards against a click arriving before onViewCreated has created the adapter.
        if (this.fontAdapter != null) {
            this.mPresenter.selectFont((String) this.fontAdapter.getItem(pos));
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // Only the checkbox child selects the font; clicks on other child views of a row are
        // ignored.
        if (view.getId() == com.jalralin.instashot.R.id.checkbox) {
            this.mPresenter.selectFont((String) this.fontAdapter.getItem(pos));
        }
    }

    @Override // unnamed.ImportFontView
    public void showFonts(List<String> data) {
        if (this.fontAdapter != null) {
            // setNewData replaces the whole list rather than appending to it.
            this.fontAdapter.setNewData(data);
        }
    }

    @Override // unnamed.ImportFontView
    public void appendFonts(List<String> data) {
        // Null data is skipped, but there is no adapter check here, so this must only be called
        // after onViewCreated has built fontAdapter.
        if (data != null) {
            this.fontAdapter.setFontPaths(data);
        }
    }
}
