/*
 * Binds BackgroundElement entries to rows inflated from item_background_layout through the
 * XBaseAdapter base. convert hands each row to the protected convertBackground, which a subclass
 * can override to fill in the row's views.
 */
package com.jalralin.instashot.adapter.imageadapter;

import android.content.Context;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.BackgroundElement;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

public class ImageBackgroundAdapter extends XBaseAdapter<BackgroundElement> {

    public ImageBackgroundAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(XBaseViewHolder helper, BackgroundElement item) {
        convertBackground((XBaseViewHolder) helper, item);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_background_layout;
    }

    protected void convertBackground(XBaseViewHolder helper, BackgroundElement item) {

    }
}
