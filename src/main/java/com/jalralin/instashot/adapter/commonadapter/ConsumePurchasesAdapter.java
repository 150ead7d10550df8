/*
 * Lists items of the billing library type e, one text row each, using BaseQuickAdapter with a
 * single fixed layout.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

public class ConsumePurchasesAdapter extends BaseQuickAdapter<com.android.billingclient.api.e, BaseViewHolder> {

    private Context context;

    public ConsumePurchasesAdapter(Context context) {
        super(R.layout.item_consume_purchases_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, com.android.billingclient.api.e item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, com.android.billingclient.api.e item) {
        // Sets only purchasesTextView, to the string returned by a(); no other view in the row is
        // touched.
        holder.setText(R.id.purchasesTextView, item.a());
    }
}
