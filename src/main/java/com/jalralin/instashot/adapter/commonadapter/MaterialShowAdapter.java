/*
 * Shows media files as a grid of square thumbnails sized to fit four per row. Each holder is
 * resized to itemSize when it is created, and the empty view gets the same square, centered. Items
 * with an empty path draw an add placeholder. All other items go through the supplied
 * ThumbnailLoader at the cached thumbnail size. setMaterials passes the new list to a path-based
 * diff, so only cells that changed are rebound.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.appwall.ThumbnailLoader;
import com.jalralin.baseutils.cache.ImageCacheUtils;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.popular.filepicker.entity.MediaFile;
import com.showhp.screenrecorder.R;

import java.util.List;

public class MaterialShowAdapter extends BaseQuickAdapter<MediaFile, XBaseViewHolder> {

    private Context context;
    private ThumbnailLoader thumbnailLoader;
    /**
     * Decode size for thumbnails, taken from ImageCacheUtils and independent of the cell size in
     * itemSize.
     */
    private int thumbnailSize;
    private int itemSize;

    public MaterialShowAdapter(Context context, @Nullable List<MediaFile> data, ThumbnailLoader thumbnailLoader) {
        super(R.layout.item_material_show_layout, data);
        this.context = context;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailSize = ImageCacheUtils.getThumbnailSize(context);
        // four columns with five 10dp gaps
        this.itemSize = (ScreenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(context, 10.0F) * 5) / 4;
    }

    @Override
    protected void convert(@NonNull XBaseViewHolder helper, MediaFile item) {
        bindItem(helper, item);
    }

    public void setMaterials(@Nullable List<MediaFile> data) {
        // MaterialDiffCallback compares the old and new lists, so a path that is still present
        // keeps its cell instead of the whole list refreshing.
        setNewDiffData(new MaterialDiffCallback(data), true);
    }

    @Override
    protected XBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createSizedViewHolder(parent, viewType);
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Runs after the base has taken the view, so its layout params exist. The cast below
        // requires them to be FrameLayout.LayoutParams; any other type throws ClassCastException.
        super.setEmptyView(emptyView);
        emptyView.getLayoutParams().width = itemSize;
        emptyView.getLayoutParams().height = itemSize;
        ((FrameLayout.LayoutParams) emptyView.getLayoutParams()).gravity = Gravity.CENTER;
    }

    protected XBaseViewHolder createSizedViewHolder(ViewGroup parent, int viewType) {
        XBaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);
        ViewGroup.LayoutParams itemParams = helper.itemView.getLayoutParams();
        // Sets both width and height to itemSize, overriding whatever size the layout XML
        // declares.
        itemParams.height = itemParams.width = itemSize;
        helper.itemView.setLayoutParams(itemParams);
        return helper;
    }

    protected void bindItem(@NonNull XBaseViewHolder holder, MediaFile item) {
        if (thumbnailLoader != null) {
            // An empty or null path marks the add cell: a centered icon on a gray background
            // instead of a cropped thumbnail.
            if (TextUtils.isEmpty(item.getPath())) {
                holder.setScaleType(R.id.image_thumbnail, ImageView.ScaleType.CENTER_INSIDE);
                holder.setImageResource(R.id.image_thumbnail, com.jalralin.instashot.R.drawable.ic_dash_add);
                holder.setBackgroundResource(R.id.image_thumbnail, com.jalralin.instashot.R.drawable.bg_4a4a4a_drawable);
            } else {
                // The scale type is set in both branches because a recycled cell may have last
                // shown the other kind of item.
                holder.setScaleType(R.id.image_thumbnail, ImageView.ScaleType.CENTER_CROP);
                thumbnailLoader.loadThumbnail(item, (ImageView) holder.getView(R.id.image_thumbnail),
                        thumbnailSize, thumbnailSize);
            }
        }
    }

    private class MaterialDiffCallback extends BaseQuickDiffCallback<MediaFile> {
        MaterialDiffCallback(@Nullable List<MediaFile> newList) {
            super(newList);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull MediaFile oldItem, @NonNull MediaFile newItem) {
            return hasSamePath(oldItem, newItem);
        }

        @Override
        protected boolean areContentsTheSame(@NonNull MediaFile oldItem, @NonNull MediaFile newItem) {
            return hasSameContent(oldItem, newItem);
        }

        protected boolean hasSamePath(@NonNull MediaFile oldItem, @NonNull MediaFile newItem) {
            return TextUtils.equals(oldItem.getPath(), newItem.getPath());
        }

        protected boolean hasSameContent(@NonNull MediaFile oldItem, @NonNull MediaFile newItem) {
            // Contents count as equal whenever the paths match, so a file that changed on disk but
            // kept its path does not rebind its cell.
            return TextUtils.equals(oldItem.getPath(), newItem.getPath());
        }
    }

}
