/*
 * Lists the adjust tools from AdjustToolItem.createItems(context) and draws each one as an icon
 * with a formatted name. ItemSizeUtils sets each row's width from a 70dp base and the item count.
 * The row at selectedPosition is drawn white, in both text and icon; every other row is drawn in
 * gray_74.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.jalralin.baseutils.utils.ItemSizeUtils;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import unnamed.AdjustToolItem;

public class AdjustFilterAdapter extends XBaseAdapter<AdjustToolItem> {
    /**
     * Adapter position drawn as selected; the first row starts selected.
     */
    private int selectedPosition = 0;
    private int itemWidth;

    public AdjustFilterAdapter(Context context) {
        super(context);
        this.mData = AdjustToolItem.createItems(context);
        // 70dp converted to pixels once; every row passes it to ItemSizeUtils as the base width.
        itemWidth = ScreenUtils.dpToPx(context, 70.0F);
    }

    @Override
    protected void convert(XBaseViewHolder holder, AdjustToolItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(XBaseViewHolder holder, AdjustToolItem item) {
        holder.setWidth(R.id.rlAdjustFilter, ItemSizeUtils.calculateItemWidth(mContext, itemWidth, 0, getItemCount()));
        holder.setImageResource(R.id.adjust_tool_icon, item.iconRes);
        holder.setTextValue(R.id.adjust_tool_name, TextFormatUtils.formatTitle(mContext.getResources().getString(item.nameRes)));
        // One colour drives both the label and an SRC_IN filter on the icon, so the icon and the
        // text always switch between white and gray together.
        int textColor = selectedPosition == holder.getAdapterPosition() ?
                Color.WHITE : mContext.getResources().getColor(com.jalralin.instashot.R.color.gray_74);
        holder.setTextColor(R.id.adjust_tool_name, textColor);
        holder.setColorFilter(R.id.adjust_tool_icon, new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_adjust_layout;
    }
}
