/*
 * Supplies item_background_layout for background rows and casts each item to BackgroundElement,
 * but convertItem binds nothing, so every row shows the layout exactly as inflated.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.BackgroundElement;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

public class VideoBackgroundAdapter extends XBaseAdapter {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_background_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Throws ClassCastException if the holder is not an XBaseViewHolder or the item is not a
        // BackgroundElement.
        convertItem((XBaseViewHolder) helper, (BackgroundElement) item);
    }

    protected void convertItem(XBaseViewHolder helper, BackgroundElement element) {}

    public VideoBackgroundAdapter(Context context) {
        super(context);
    }
}
