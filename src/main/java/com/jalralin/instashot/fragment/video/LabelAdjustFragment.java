/*
 * Shows the label styles in a horizontal list and applies the tapped one to the current text
 * through ColorAdjustPresenter. The presenter pushes the text's state in through updateData, which
 * only records its label type. It asks for a redraw through refreshItemView, which invalidates the
 * activity's item overlay. The stored type is matched against the list once, when the view is
 * built, to mark the current style.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.adapter.commonadapter.TextLabelAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.view.ColorAdjustView;
import com.showhp.screenrecorder.R;

import unnamed.ColorAdjustPresenter;
import unnamed.TextProperty;

/**
 * The label page of the text style panel: the label shapes of TextLabelAdapter; a pick gives the
 * text's background that shape ("none", type 0, removes it).
 */
public class LabelAdjustFragment extends BaseMvpFragment<ColorAdjustView, ColorAdjustPresenter>
        implements ColorAdjustView, BaseQuickAdapter.OnItemClickListener {
    private TextLabelAdapter adapter;
    private ItemView itemView;
    /**
     * The text's current label type; 0 until updateData is called.
     */
    private int labelType;

    @Override
    protected ColorAdjustPresenter createPresenter(@NonNull ColorAdjustView view) {
        // Called from BaseMvpFragment.onCreateView with this fragment as the view.
        return new ColorAdjustPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_label_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the host activity; null when that layout has no item_view, which
        // refreshItemView tolerates.
        itemView = mActivity.findViewById(R.id.item_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TextLabelAdapter(mContext);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Every match calls setSelectedIndex, so if several styles share a type the last one stays
        // selected. A type with no match leaves the selection untouched.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((TextLabelAdapter.LabelStyle) adapter.getItem(i)).labelType == labelType) {
                adapter.setSelectedIndex(i);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        TextLabelAdapter.LabelStyle style = (TextLabelAdapter.LabelStyle) adapter.getItem(position);
        adapter.setSelectedIndex(position);
        // The list selection is updated before the presenter applies the type, padding, border and
        // radius to the text.
        mPresenter.setLabel(style.labelType, style.labelPadding, style.labelBorder, style.labelRadius);
    }

    @Override
    public void refreshItemView() {
        if (itemView != null) {
            itemView.invalidate();
        }
    }

    @Override
    public void updateData(TextProperty item) {
        // Does not reselect the list; the new type is used only by the next onViewCreated.
        labelType = item.getLabelType();
    }
}
