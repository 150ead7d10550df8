/*
 * Binds each AnimationItem's name into a row. The row's background is one of two resource ids,
 * chosen by comparing its adapter position with the selected position.
 */
package com.jalralin.instashot.fragment.video.animation.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.AnimationItem;

/** A row of animation choices; the selected one has its own background. */
public class VideoAnimationAdapter extends BaseQuickAdapter<AnimationItem, BaseViewHolder> {
    private int normalBackground;
    private int selectedBackground;
    /**
     * -1 by default, matching no row, so nothing starts selected.
     */
    private int selectedPosition = -1;

    public VideoAnimationAdapter(Context context, List<AnimationItem> data) {
        super(R.layout.item_video_animation_layout, data);
        // Sets BaseQuickAdapter's inherited context field from the given context.
        mContext = context;
    }

    public void setBackgroundRes(int normalRes, int selectedRes) {
        normalBackground = normalRes;
        selectedBackground = selectedRes;
        // Rebinds every row so all backgrounds switch at once. Until this is called both ids are
        // 0, which removes the background.
        notifyDataSetChanged();
    }

    /** -1 selects none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh: for example, moving from 2 to 5 rebinds the old and new rows along with
        // all the others.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimationItem item) {
        helper.setText(R.id.animation_name, item.name);
        helper.setBackgroundRes(R.id.animation_name,
                helper.getAdapterPosition() == selectedPosition ? selectedBackground : normalBackground);
    }
}
