/*
 * Offers a grid of text label shapes loaded from a bundled raw JSON array, showing each shape's
 * normal or selected icon. Parsing runs once in the constructor, and its result becomes the
 * adapter's data. setSelectedIndex marks one adapter position as picked and rebinds all rows, so
 * the previously picked row reverts to its normal icon.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.annotations.SerializedName;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResourceUtils;

public class TextLabelAdapter extends XBaseAdapter {
    /**
     * -1 means nothing is picked, since no adapter position equals it.
     */
    private int selectedIndex = -1;

    public TextLabelAdapter(Context context) {
        super(context);
        this.mData = parseLabels(context);
    }

    /** Shows the label at index as the picked one. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindLabel((XBaseViewHolder) viewHolder, (LabelStyle) item);
    }

    protected void bindLabel(XBaseViewHolder holder, LabelStyle item) {
        // Compares the holder's current adapter position, not the item, with the picked index.
        holder.setImage(R.id.shape_icon, holder.getAdapterPosition() == selectedIndex ?
                ScreenUtils.getLocalImage(mContext, item.selectedIcon) : ScreenUtils.getLocalImage(mContext, item.normalIcon));
    }

    private List<LabelStyle> parseLabels(Context context) {
        List<LabelStyle> data = new ArrayList<>();
        // Any exception ends parsing and keeps the entries added so far, for example an array
        // entry that is not an object or a padding value that is not numeric; content that is not
        // a JSON array yields an empty list.
        try {
            String content = ResourceUtils.readRawString(context, com.jalralin.instashot.R.raw.local_label_style_packs);
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.icon = object.optString("icon");
                labelStyle.normalIcon = object.optString("normalIcon");
                labelStyle.selectedIcon = object.optString("selectedIcon");
                labelStyle.labelType = object.optInt("labelType");

                // labelPadding stays null when the key is absent or the array is empty; otherwise
                // each value is converted from dp to px in order.
                JSONArray paddingArray = object.optJSONArray("labelPadding");
                if (paddingArray != null && paddingArray.length() > 0) {
                    float[] paddings = new float[paddingArray.length()];
                    for (int h = 0; h < paddingArray.length(); h++) {
                        paddings[h] = ScreenUtils.dp2px(mContext, (float) paddingArray.getDouble(h));
                    }
                    labelStyle.labelPadding = paddings;
                }

                // Border and radius are read as whole dp, defaulting to 0, and converted to px;
                // for example, 4 dp at density 2 gives 8 px.
                labelStyle.labelBorder = ScreenUtils.dp2px(mContext, (float) object.optInt("labelBorder", 0));
                labelStyle.labelRadius = ScreenUtils.dp2px(mContext, (float) object.optInt("labelRadius", 0));
                data.add(labelStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.text_style_label_shape_item;
    }

    /**
     * Holds one parsed label style, whose sizes are already in pixels after parsing.
     */
    public class LabelStyle {
        @SerializedName("icon")
        public String icon;
        @SerializedName("labelType")
        public int labelType;
        @SerializedName("labelPadding")
        public float[] labelPadding;
        @SerializedName("labelBorder")
        public int labelBorder;
        @SerializedName("labelRadius")
        public int labelRadius;
        @SerializedName("normalIcon")
        public String normalIcon;
        @SerializedName("selectedIcon")
        public String selectedIcon;
    }
}
