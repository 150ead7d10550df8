/*
 * Shows a fixed quick-search strip of sticker icons, read once from the quick-search list at
 * construction, with one highlighted position. Each icon is a drawable resource, tinted white when
 * selected and translucent black otherwise. setSelectedPosition moves the highlight and rebinds
 * every row.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.stickerutils.TwitterStickerList;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.ResourceSticker;
import unnamed.Sticker;

public class QuickSearchTwitterStickerAdapter extends RecyclerView.Adapter {
    private List<Sticker> stickers;
    private Context context;
    /**
     * Starts at 0, so the first icon is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public QuickSearchTwitterStickerAdapter(Context context) {
        this.context = context;
        this.stickers = TwitterStickerList.getQuickSearchStickers();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(
                R.layout.quick_search_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSticker((StickerViewHolder) holder, position);
    }

    public void bindSticker(StickerViewHolder holder, int position) {
        // Entries are cast to ResourceSticker, so the list must hold only that type.
        ResourceSticker twitterSticker = (ResourceSticker) stickers.get(position);
        if (twitterSticker == null)
            return;

        int index = twitterSticker.getResourceId();
        // A non-positive id means there is no drawable, so the icon is cleared instead of passing
        // an invalid id to setImageResource.
        if (index <= 0) {
            holder.iconView.setImageDrawable(null);

        } else {
            holder.iconView.setImageResource(index);
            // The unselected tint has alpha 178 of 255, which is black at about 70% opacity.
            ViewUtils.setImageTint(holder.iconView, (selectedPosition == position) ? Color.WHITE : Color.argb(178, 0, 0, 0));
        }
    }

    @Override
    public int getItemCount() {
        return (stickers != null) ? stickers.size() : 0;
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iconView;

        StickerViewHolder(View itemView) {
            super(itemView);
            this.iconView = (AppCompatImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the old and the new highlighted rows need rebinding.
        notifyDataSetChanged();
    }
}
