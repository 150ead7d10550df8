/*
 * Shows the fixed ColorConfig palette as a row of color swatches, one of which is marked as
 * selected. selectedIndex is never assigned here, so it keeps its int default of 0 and the first
 * swatch is the marked one. Each bind sets the swatch color and its selected flag from the holder
 * position.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.data.ColorConfig;
import com.jalralin.instashot.widget.ColorView;
import com.showhp.screenrecorder.R;

import java.util.Arrays;
import java.util.List;

public class ColorSelectorAdapter extends RecyclerView.Adapter {

    private List<String> colors;

    private final Context context;

    private int selectedIndex;

    public ColorSelectorAdapter(Context context) {
        this.context = context;
        // Arrays.asList wraps the array in a fixed-size list, so the palette cannot grow or shrink
        // through this field.
        colors = Arrays.asList(ColorConfig.colors);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorHolder((ColorHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateColorHolder(parent, viewType);
    }

    public class ColorHolder extends RecyclerView.ViewHolder {

        private final ColorView colorView;

        public ColorHolder(View itemView) {
            super(itemView);
            this.colorView = (ColorView) itemView.findViewById(R.id.color_select_item);
        }
    }

    public ColorHolder onCreateColorHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context)
                .inflate(R.layout.color_select_item_layout, null));
    }

    public void bindColorHolder(ColorHolder holder, int position) {
        holder.colorView.setColor(colors.get(position));
        // The position check is made on every bind, so a recycled swatch drops any selection mark
        // left from before.
        holder.colorView.setHasSelected(selectedIndex == position);
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }
}
