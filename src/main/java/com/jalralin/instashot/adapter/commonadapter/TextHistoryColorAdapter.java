/*
 * Lists previously used text styles, with each row previewing one TextProperty through a
 * TextStyleView.
 */
package com.jalralin.instashot.adapter.commonadapter;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.widget.TextStyleView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import unnamed.TextProperty;

public class TextHistoryColorAdapter extends XBaseAdapter {
    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        // Items must be TextProperty instances and holders must be XBaseViewHolder, or the casts
        // throw.
        bindHistoryItem((XBaseViewHolder) viewHolder, (TextProperty) item);
    }

    protected void bindHistoryItem(XBaseViewHolder holder, TextProperty item) {
        // The view is looked up on every bind, and the row layout must contain history_text_style
        // for setTextProperty to have a target.
        TextStyleView styleView = holder.itemView.findViewById(R.id.history_text_style);
        styleView.setTextProperty(item);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.text_style_text_history_item;
    }

    protected TextHistoryColorAdapter() {
        super(null);
    }
}
