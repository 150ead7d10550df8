/*
 * Shows crop aspect-ratio choices in a list where each item is a text label, an icon, or both, and
 * one row is marked as selected. The selection is held as an adapter position. convertCropItem
 * compares each row's position with it and sends the row to one of three binders. Each binder sets
 * the selector background, grey or dark colours, the selected state and the width and height that
 * the item carries.
 */
package com.jalralin.instashot.adapter.imageadapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import unnamed.CropRatioItem;

public class ImageCropAdapter extends BaseMultiItemQuickAdapter<CropRatioItem, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; it starts at 0, so the first row counts as selected
     * until this is set.
     */
    private int selectedPosition;

    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    protected ImageCropAdapter() {
        super(null);
    }

    /** Marks the row at position as the selected one and rebinds the rows. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CropRatioItem item) {
        convertCropItem(helper, item);
    }

    protected void convertCropItem(BaseViewHolder helper, CropRatioItem item) {
        // Selection is decided by the row's current adapter position, so inserting or removing
        // items moves the highlight unless setSelectedPosition is called again.
        final boolean selected = helper.getAdapterPosition() == selectedPosition;
        // Type 1 is text only, 2 is icon only and 3 is icon plus text in a layout; any other type
        // leaves the row's views as they were last bound.
        switch (item.getItemType()) {
            case 1:
                setTextRatio(helper, item, selected);
                break;
            case 2:
                setImageRatio(helper, item, selected);
                break;
            case 3:
                setLayoutRatio(helper, item, selected);
                break;

        }
    }

    /**
     * Each item's own width and height override the layout's size, so rows of one type can still
     * differ in size.
     */
    private void setTextRatio(BaseViewHolder helper, CropRatioItem item, boolean selected) {
        final TextView imageView = helper.getView(R.id.ratio_text);
        int resId = com.jalralin.instashot.R.drawable.bg_item_crop_selector;
        helper.setBackgroundRes(R.id.ratio_text, resId);
        imageView.setText(item.getText());
        imageView.setSelected(selected);
        imageView.setTextColor(Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
        imageView.setLayoutParams(lp);
    }

    private void setImageRatio(BaseViewHolder helper, CropRatioItem item, boolean selected) {
        final ImageView imageView = helper.getView(R.id.ratio_imageView);
        int resId = com.jalralin.instashot.R.drawable.bg_item_crop_selector;
        helper.setBackgroundRes(R.id.ratio_imageView, resId);
        imageView.setImageResource(item.getImageRes());
        imageView.setSelected(selected);
        // Icons are tinted rather than swapped, so one drawable serves both the selected and the
        // plain state.
        ViewUtils.setImageTint(imageView, Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
        imageView.setLayoutParams(lp);
    }

    /**
     * The selected state and size go on the parent layout, so the selector background covers the
     * icon and the text together.
     */
    private void setLayoutRatio(BaseViewHolder helper, CropRatioItem item, boolean selected) {
        final TextView textView = helper.getView(R.id.ratio_text);
        final View parentLayout = helper.getView(R.id.item_ratio_layout);
        final ImageView imageView = helper.getView(R.id.ratio_imageView);
        int resId = com.jalralin.instashot.R.drawable.bg_item_crop_selector;
        helper.setBackgroundRes(R.id.item_ratio_layout, resId);
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        imageView.setImageResource(item.getImageRes());
        ViewUtils.setImageTint(imageView, Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        parentLayout.setSelected(selected);
        ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
        parentLayout.setLayoutParams(lp);
    }
}
