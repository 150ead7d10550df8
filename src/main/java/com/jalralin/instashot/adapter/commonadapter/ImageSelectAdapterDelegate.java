/*
 * Binds file entities into rows that show a thumbnail and a selection radio icon, acting as a
 * delegate inside a delegation adapter. Every item is accepted, so the delegate serves any list it
 * is added to, and subclasses can narrow this by overriding acceptsItem. Binding sets the radio on
 * or off from the entity's selected flag and, when a loader was supplied, asks it for a square
 * thumbnail at the cached thumbnail size.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.appwall.ThumbnailLoader;
import com.jalralin.baseutils.cache.ImageCacheUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.popular.filepicker.entity.FileEntity;

import java.util.List;

public class ImageSelectAdapterDelegate extends AbsListItemAdapterDelegate {
    private final String tag = "DiffImageAdapterDelegate";

    private ThumbnailLoader imageLoader;
    private Context context;
    private int thumbnailSize;
    public ImageSelectAdapterDelegate(Context context, ThumbnailLoader loader) {
        this.context = context;
        // Computed once here, and every thumbnail request uses it for both width and height.
        this.thumbnailSize = ImageCacheUtils.getThumbnailSize(this.context);
        this.imageLoader = loader;
    }

    /**
     * The raw Object and List parameters are cast to FileEntity here, so a list holding other
     * types throws ClassCastException.
     */
    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List items, int position) {
        return acceptsItem((FileEntity) item, items, position);
    }

    protected boolean acceptsItem(@NonNull FileEntity item, @NonNull List<FileEntity> items, int position) {
        return true;
    }

    private int getSelectIconRes(FileEntity item) {
        return item.isSelected() ? R.drawable.ic_radio_on
                : R.drawable.ic_radio_off;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    protected XBaseViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new XBaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.showhp.screenrecorder.R.layout.item_material_manage_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindItemView((FileEntity) item, (XBaseViewHolder) holder, payloads);
    }

    protected void bindItemView(@NonNull FileEntity item, @NonNull XBaseViewHolder holder, @NonNull List<Object> payloads) {
        holder.setImageResource(com.showhp.screenrecorder.R.id.image_select, getSelectIconRes(item));
        // The loader is optional; when it is null, only the selection icon is bound.
        if (imageLoader != null) {
            imageLoader.loadThumbnail(item,
                    (ImageView) holder.getView(com.showhp.screenrecorder.R.id.image_thumbnail),
                    thumbnailSize, thumbnailSize);
        }
    }

}
