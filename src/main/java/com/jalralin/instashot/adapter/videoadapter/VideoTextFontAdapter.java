/*
 * Binds font store elements into a list, showing each font's name drawn in its own typeface. The
 * row at selectedPosition, always 0 here since nothing changes it, gets the selected text color
 * and every other row the normal color. Elements that are not fonts only have setGone called on
 * the text view with false.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.graphics.Typeface;

import com.jalralin.baseutils.utils.TypefaceUtils;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.FontElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

public class VideoTextFontAdapter extends XBaseAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindFont(((XBaseViewHolder) holder), (StoreElement) item);
    }

    private int selectedPosition = 0;

    public VideoTextFontAdapter(Context context) {
        super(context);
    }

    protected void bindFont(XBaseViewHolder holder, StoreElement storeElement) {
        if (storeElement.isFont()) {
            FontElement font = storeElement.getFontElement();
            holder.setViewText(R.id.fontTextView, (CharSequence) font.name);
            // When no typeface is returned, the view keeps the typeface it already had, which can
            // come from a recycled row.
            Typeface typeface = TypefaceUtils.getTypeface(mContext, font.getFontPath());
            if (typeface != null) {
                holder.setGone(R.id.fontTextView, true);
                holder.setTypeface(R.id.fontTextView, typeface);
            } else {
                holder.setGone(R.id.fontTextView, true);
            }
            // Colour is picked from getAdapterPosition, so it matches selectedPosition only for
            // the row bound at index 0.
            holder.setTextColor(R.id.fontTextView, selectedPosition == holder.getAdapterPosition() ? mContext.getResources().getColor(com.jalralin.instashot.R.color.text_font_selected_color) : mContext.getResources().getColor(com.jalralin.instashot.R.color.text_font_color));
        } else {
            holder.setGone(R.id.fontTextView, false);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_font_layout;
    }
}
