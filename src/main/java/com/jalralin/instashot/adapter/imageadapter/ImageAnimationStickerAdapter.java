/*
 * Shows animated stickers as square thumbnails in a grid of four columns, loading each one from a
 * file in the app cache. The constructor works out one cell size from the screen width.
 * onCreateDefViewHolder applies that size to every new row. convertSticker builds each sticker's
 * cache path from the folder and the item, then asks ImageFetcher to decode the file at that same
 * size.
 */
package com.jalralin.instashot.adapter.imageadapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.jalralin.utils.ImageFetcher;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.io.File;
import java.util.List;

import unnamed.StickerFileNames;

public class ImageAnimationStickerAdapter extends BaseQuickAdapter<AnimationStickerBean.ItemsBean, BaseViewHolder> {

    /**
     * Context is kept so that image loading at bind time has one to use.
     */
    private Context mContext;
    private String mFolder;
    private int mItemSize;
    private String mCachePath;

    public ImageAnimationStickerAdapter(Context context, String stickerFolder,
                                        @Nullable List<AnimationStickerBean.ItemsBean> data) {
        super(R.layout.item_animation_image_sticker_layout, data);
        mContext = context;
        mFolder = stickerFolder;
        // Leaves room for five 10dp gaps (outer and between columns) and splits the rest into four
        // columns. For example, a 1080px screen at density 3 gives 10dp = 30px, so (1080 - 150) /
        // 4 = 232 after integer division.
        mItemSize = (ScreenUtils.getScreenWidth(mContext) - DimensionUtils.dip2px(mContext, 10.0F) * 5) / 4;
        mCachePath = ScreenUtils.getCachePath(mContext);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        ViewGroup.LayoutParams rp = baseViewHolder.itemView.getLayoutParams();
        // Every row becomes a square of mItemSize, whatever size the inflated layout asked for.
        rp.height = rp.width = mItemSize;
        baseViewHolder.itemView.setLayoutParams(rp);
        return baseViewHolder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnimationStickerBean.ItemsBean item) {
        convertSticker(helper, item);
    }

    protected void convertSticker(@NonNull BaseViewHolder helper, AnimationStickerBean.ItemsBean item) {
        // Stickers are expected to exist already in the cache directory, under a name that depends
        // on both mFolder and the item.
        String stickerPath = mCachePath + File.separator + StickerFileNames.getFileName(mFolder, item);
        ImageFetcher.getInstance(mContext).loadImage(UriUtils.fromFilePath(stickerPath),
                (ImageView) helper.getView(R.id.item_imageView), mItemSize, mItemSize);
    }
}
