/*
 * Shows a fixed list of acknowledgement entries, each drawn as a title and a URL in one row
 * layout. The entries come from AcknowledgeItem.createItems() when the adapter is built, so
 * callers never supply data.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.showhp.screenrecorder.R;

import unnamed.AcknowledgeItem;

public class AcknowledgeAdapter extends XBaseAdapter<AcknowledgeItem> {
    public AcknowledgeAdapter(Context context) {
        super(context);
        // Fills the base list directly, with no notify call, because the adapter is still being
        // constructed.
        mData = AcknowledgeItem.createItems();
    }

    @Override
    protected void convert(XBaseViewHolder holder, AcknowledgeItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(XBaseViewHolder holder, AcknowledgeItem item) {
        holder.setTextValue(R.id.titleTextView, item.title);
        holder.setTextValue(R.id.urlTextView, item.url);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_acknowledge_layout;
    }
}
