/*
 * Lists crop ratio choices in three item types picked by CropRatioItem.getItemType; unknown types
 * bind nothing. Each bind compares the holder's adapter position with selectedPosition. That
 * comparison sets the selected state, switches text or tint between dark and grey, and resizes the
 * view to the item's own width and height. The data list starts as null, so items must be set
 * before anything is shown.
 */
package com.jalralin.instashot.adapter.videoadapter;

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

/**
 * Crop Adapter
 * <p>
 * Support three kinds data item. 1. "text" + "background selector"; 2. "image" + "background selector";
 * 3. "text" + "image" + "background selector + child elements colorful"
 */
public class VideoCropAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Defaults to 0, so the first row appears selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    protected VideoCropAdapter() {
        super(null);
    }

    /** Marks the row at position as the selected one and rebinds the rows. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CropRatioItem) item);
    }

    protected void bindItem(BaseViewHolder helper, CropRatioItem item) {
        // Uses the adapter position at bind time, which is why a selection change must rebind
        // every row.
        boolean isSelected = helper.getAdapterPosition() == selectedPosition;

        switch (item.getItemType()) {
            case 1:
                bindTextRatio(helper, item, isSelected);
                break;
            case 2:
                bindImageRatio(helper, item, isSelected);
                break;
            case 3:
                bindTextImageRatio(helper, item, isSelected);
                break;

            default:
        }
    }

    /**
     * Selected rows get dark text and unselected rows grey; the selector background reacts to the
     * selected flag set on the same text view.
     */
    private void bindTextRatio(BaseViewHolder helper, CropRatioItem item, boolean isSelected) {
        TextView ratioTextView = helper.getView(R.id.ratio_text);

        helper.setBackgroundRes(R.id.ratio_text, com.jalralin.instashot.R.drawable.bg_item_crop_selector);

        ratioTextView.setText(item.getText());
        ratioTextView.setSelected(isSelected);
        ratioTextView.setTextColor(Color.parseColor(isSelected ? "#272727" : "#A8A8A8"));

        // The item's width and height replace the layout's size on every bind, so recycled views
        // take the new item's dimensions.
        ViewGroup.LayoutParams layoutParams = ratioTextView.getLayoutParams();
        layoutParams.width = item.getWidth();
        layoutParams.height = item.getHeight();
        ratioTextView.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors the text case but tints the image instead of colouring text.
     */
    private void bindImageRatio(BaseViewHolder helper, CropRatioItem item, boolean isSelected) {
        ImageView backgroundView = helper.getView(R.id.ratio_imageView);
        helper.setBackgroundRes(R.id.ratio_imageView, com.jalralin.instashot.R.drawable.bg_item_crop_selector);

        backgroundView.setImageResource(item.getImageRes());
        backgroundView.setSelected(isSelected);
        ViewUtils.setImageTint(backgroundView, Color.parseColor(isSelected ? "#272727" : "#A8A8A8"));

        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        layoutParams.width = item.getWidth();
        layoutParams.height = item.getHeight();
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * The selected flag and the size go on the container so its selector background covers both
     * children, while text colour and image tint are applied to each child directly.
     */
    private void bindTextImageRatio(BaseViewHolder helper, CropRatioItem item, boolean isSelected) {
        TextView ratioTextView = helper.getView(R.id.ratio_text);
        View layoutView = helper.getView(R.id.item_ratio_layout);
        ImageView backgroundView = helper.getView(R.id.ratio_imageView);

        helper.setBackgroundRes(R.id.item_ratio_layout, com.jalralin.instashot.R.drawable.bg_item_crop_selector);

        ratioTextView.setText(item.getText());
        ratioTextView.setTextColor(Color.parseColor(isSelected ? "#272727" : "#A8A8A8"));

        backgroundView.setImageResource(item.getImageRes());
        ViewUtils.setImageTint(backgroundView, Color.parseColor(isSelected ? "#272727" : "#A8A8A8"));
        layoutView.setSelected(isSelected);

        ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
        layoutParams.width = item.getWidth();
        layoutParams.height = item.getHeight();
        layoutView.setLayoutParams(layoutParams);
    }
}
