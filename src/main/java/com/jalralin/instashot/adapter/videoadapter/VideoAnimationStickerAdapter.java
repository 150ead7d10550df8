/*
 * Shows animated sticker previews in square cells, four per row, sized from the screen width when
 * the adapter is built. Each bind loads an AnimationImage for the item from the sticker directory
 * through AnimationImageLoader. It then gives the image view a new AnimationStickerDrawable whose
 * drawer plays that image.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cameraideas.animation.AnimationImage;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.jalralin.utils.AnimationImageLoader;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.AnimationFrameDrawer;
import unnamed.AnimationStickerDrawable;

public class VideoAnimationStickerAdapter extends BaseQuickAdapter {

    private Context context;
    private String stickerDir;

    private int itemSize;

    public VideoAnimationStickerAdapter(Context context, String stickerDir, @Nullable List<AnimationStickerBean.ItemsBean> data) {
        super(R.layout.item_animation_video_sticker_layout, data);
        this.context = context;
        this.stickerDir = stickerDir;

        int padding = DimensionUtils.dpToPx(this.context, 10.0f);
        // Four cells with five 10dp gaps; at 1080px wide and density 3 the gaps total 150px,
        // giving (1080 - 150) / 4 = 232px per side.
        this.itemSize = (ScreenUtils.getScreenWidth(context) - padding * 5 ) / 4;
    }

    private AnimationImage loadAnimationImage(AnimationStickerBean.ItemsBean bean) {
        return AnimationImageLoader.getInstance().load(this.context, this.stickerDir, bean);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Width and height are both forced to the computed size, so every cell is square
        // regardless of the layout file.
        layoutParams.height = layoutParams.width = this.itemSize;
        helper.itemView.setLayoutParams(layoutParams);

        return helper;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindItem(helper, (AnimationStickerBean.ItemsBean) item);
    }

    protected void bindItem(@NonNull BaseViewHolder helper, AnimationStickerBean.ItemsBean bean) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_imageView);

        AnimationImage animationImage = loadAnimationImage(bean);
        // When loading fails the view keeps whatever drawable a recycled holder last had.
        if (animationImage == null) {
            return;
        }

        // A new drawable and drawer are created on every bind rather than reused across rows.
        AnimationStickerDrawable drawable = new AnimationStickerDrawable();
        drawable.setDrawer(new AnimationFrameDrawer(context, animationImage, 70));
        imageView.setImageDrawable(drawable);
    }
}
