/*
 * Shows aspect-ratio choices as text, icon or combined rows, highlighting the one whose ratio
 * matches the selected value. Unlike a position-based selection, the highlight follows the ratio
 * value itself, so reordering items keeps the right row marked. convertRatio works out the match
 * once and passes it to one of three binders, which set the colours, the selected state and each
 * item's own width and height.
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

import unnamed.RatioItem;

public class ImageRatioAdapter extends BaseMultiItemQuickAdapter<RatioItem, BaseViewHolder> {

    /**
     * Defaults to 0, so no row is highlighted unless an item has a ratio of 0.
     */
    private float selectedRatio;

    /**
     * Created empty; rows arrive later through the base adapter's data methods.
     */
    protected ImageRatioAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RatioItem item) {
        convertRatio(helper, item);
    }

    protected void convertRatio(BaseViewHolder helper, RatioItem item) {
        // The tolerance absorbs float rounding: 1.7777778 against 1.7777776 differs by far less
        // than 0.001, so that row counts as selected.
        final boolean selected = Math.abs(item.getRatio() - selectedRatio) < 0.001f;
        // Type 1 is text, 2 is icon and 3 is icon with text; other types are left unbound.
        switch (item.getItemType()) {
            case 1:
                bindTextRatio(helper, item, selected);
                break;
            case 2:
                bindImageRatio(helper, item, selected);
                break;
            case 3:
                bindLayoutRatio(helper, item, selected);
                break;
        }
    }

    private void bindTextRatio(BaseViewHolder helper, RatioItem item, boolean selected) {
        final TextView imageView = helper.getView(R.id.ratio_text);
        imageView.setText(item.getText());
        imageView.setSelected(selected);
        // Dark text marks the selected ratio and light grey marks the others.
        imageView.setTextColor(Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
        imageView.setLayoutParams(lp);
    }

    private void bindImageRatio(BaseViewHolder helper, RatioItem item, boolean selected) {
        final ImageView imageView = helper.getView(R.id.ratio_imageView);
        imageView.setImageResource(item.getImageRes());
        // Here the selected state uses an exact Float.compare, while the tint uses the tolerance
        // worked out in convertRatio.
        imageView.setSelected(Float.compare(item.getRatio(), selectedRatio) == 0);
        ViewUtils.setImageTint(imageView, Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
        imageView.setLayoutParams(lp);
    }

    private void bindLayoutRatio(BaseViewHolder helper, RatioItem item, boolean selected) {
        final TextView textView = helper.getView(R.id.ratio_text);
        final View parentLayout = helper.getView(R.id.item_ratio_layout);
        final ImageView imageView = helper.getView(R.id.ratio_imageView);
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        imageView.setImageResource(item.getImageRes());
        ViewUtils.setImageTint(imageView, Color.parseColor(selected ? "#272727" : "#A8A8A8"));
        // Selection is set on the parent so its background reacts for the icon and label together.
        parentLayout.setSelected(selected);
        ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
        lp.width = item.getWidth();
        lp.height = item.getHeight();
        parentLayout.setLayoutParams(lp);
    }
}
