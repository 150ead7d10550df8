/*
 * Lists File entries by name in a single-text row, and shrinks the text to 25 on one specific
 * screen configuration.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;

import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;

import java.io.File;

public class FolderSelectorAdapter extends XBaseAdapter<File> {

    public FolderSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(XBaseViewHolder holder, File item) {
        bindItem(holder, item);
    }

    protected void bindItem(XBaseViewHolder holder, File item) {
        // Smaller text on mdpi 800px-wide screens
        if (mContext.getResources().getDisplayMetrics().density == 1.0f &&
                (mContext.getResources().getDisplayMetrics().heightPixels == 1280 || mContext.getResources().getDisplayMetrics().heightPixels == 1184)
                && mContext.getResources().getDisplayMetrics().widthPixels == 800) {
            holder.setTextSize(R.id.text, 25f);
        }
        // getName() gives only the last path segment, so two folders with the same name under
        // different parents look identical.
        holder.setTextValue(R.id.text, item.getName());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return com.showhp.screenrecorder.R.layout.item_folder_layout;
    }
}
