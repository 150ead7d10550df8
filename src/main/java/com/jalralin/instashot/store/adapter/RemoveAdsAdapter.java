/*
 * Shows a fixed two-row list of string resources. Each row is the inflated item layout, whose root
 * must be a TextView because binding casts it.
 */
package com.jalralin.instashot.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.store.fragment.RemoveAdsDetailFragment;
import com.showhp.screenrecorder.R;

/** The two things the remove-ads purchase takes away (the page's "2 items"): ads and the watermark. */
public class RemoveAdsAdapter extends RecyclerView.Adapter<RemoveAdsAdapter.ViewHolder> {
    /**
     * The order here is the row order, since position indexes this array directly.
     */
    private static final int[] ITEMS = {R.string.remove_ads_item_ads, R.string.remove_ads_item_watermark};
    private final Context context;

    public RemoveAdsAdapter(Context context, RemoveAdsDetailFragment fragment) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params; RecyclerView adds the
        // view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remove_ads_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(ITEMS[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from ITEMS, so every position passed to onBindViewHolder is a valid
        // index.
        return ITEMS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
