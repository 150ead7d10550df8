/*
 * Offers background choices as tiles: an off tile, a custom-image tile and blur-level tiles, all
 * keyed by each item's value. getDefItemViewType maps those values to the three registered
 * layouts. bindItem marks the tile whose value equals selectedValue. The custom tile shows a
 * Glide-loaded image from the BlurInfo source only while customSelected is set, and blur tiles ask
 * the same BlurInfo to draw a blurred thumbnail at their own level. Each setter rebinds the whole
 * list.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.instashot.adapter.base.BaseMultiItemAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.utils.BlurInfo;
import com.showhp.screenrecorder.R;

import java.util.Objects;

import unnamed.BlurBackgroundItem;
import unnamed.BlurImageTarget;

public class BlurBackgroundAdapter extends BaseMultiItemAdapter<BlurBackgroundItem> {

    /**
     * -10 matches none of the values the bind code handles, so no tile starts out selected.
     */
    private int selectedValue = -10;
    private boolean customSelected = false;
    /**
     * May be null; the custom and blur tiles then skip loading any image.
     */
    private BlurInfo thumbnailProvider;

    public BlurBackgroundAdapter(Context context, BlurInfo thumbnailProvider) {
        super(context, null);
        this.thumbnailProvider = thumbnailProvider;
        // -1: off, -2: custom image, other values: blur levels
        addItemLayout(-1, R.layout.item_off_background_layout);
        addItemLayout(-2, R.layout.item_custom_background_layout);
        addItemLayout(2, R.layout.item_blur_background_layout);
    }

    @Override
    protected void convert(@NonNull XBaseViewHolder holder, BlurBackgroundItem item) {
        bindItem(holder, item);
    }

    @Override
    protected int getDefItemViewType(int position) {
        BlurBackgroundItem listData = getItem(position);
        // Throws NullPointerException if getItem returns null. Any value other than -1 and -2,
        // including blur levels 0 to 4, uses the single blur layout registered under 2.
        if (Objects.requireNonNull(listData).value == -1)
            return -1;
        else if (listData.value == -2)
            return -2;
        return 2;
    }

    public void setSelectedValue(int value) {
        this.selectedValue = value;
        notifyDataSetChanged();
    }

    public void setCustomSelected(boolean customSelected) {
        this.customSelected = customSelected;
        notifyDataSetChanged();
    }

    public void setThumbnailProvider(BlurInfo thumbnailProvider) {
        this.thumbnailProvider = thumbnailProvider;
        notifyDataSetChanged();
    }

    protected void bindItem(@NonNull XBaseViewHolder holder, BlurBackgroundItem item) {
        // The off tile shows selection through the view's selected state. Every other tile uses a
        // 2dp white border, which has zero width and colour 0 when the tile is not selected.
        if (item.value != -1) {
            holder.setBorderColor(R.id.imageView, item.value == selectedValue ? Color.WHITE : 0);
            holder.setBorderWidth(R.id.imageView, item.value == selectedValue ? DimensionUtils.dpToPx(mContext, 2.0F) : 0.0F);
        } else {
            holder.setViewSelected(R.id.imageView, item.value == selectedValue);
        }
        switch (item.value) {
            case -1: {
                holder.setImageResource(R.id.imageView, com.jalralin.instashot.R.drawable.icon_off);
                break;
            }
            case -2: {
                holder.setImageResource(R.id.iconImageView, customSelected
                        ? com.jalralin.instashot.R.drawable.icon_delete
                        : com.jalralin.instashot.R.drawable.icon_image_white);
                // While custom is chosen, the image is center-cropped to a getThumbnailSize()
                // square and cached as source data. Otherwise the drawable is cleared, so a
                // recycled view shows no image from its previous item.
                if (customSelected && thumbnailProvider != null)
                    Glide.with(mContext).
                            load(thumbnailProvider.getSource()).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
                            .override(thumbnailProvider.getThumbnailSize(), thumbnailProvider.getThumbnailSize())
                            .into(new BlurImageTarget((ImageView) holder.getView(R.id.imageView)));
                else holder.setImageDrawable(R.id.imageView, null);
                break;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                holder.setScaleType(R.id.imageView, ImageView.ScaleType.CENTER_CROP);
                if (thumbnailProvider != null) {
                    thumbnailProvider.loadBlurThumbnail((ImageView) holder.getView(R.id.imageView), item.value);
                }
                break;
            }
        }
    }
}
