/*
 * Shows store albums as fixed-size tiles, with a square cover sized to half the screen width and
 * room for a track-count line below. Each tile's size is fixed once in the constructor and applied
 * when the holder is created, so every tile has the same dimensions. Only elements that are albums
 * get text and cover bound.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.instashot.store.element.AlbumElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AlbumWallAdapter extends BaseQuickAdapter<StoreElement, BaseViewHolder> {

    private Context mContext;
    private Fragment mFragment;

    private int mCoverWidth;
    private int mItemHeight;

    public AlbumWallAdapter(Context context, Fragment fragment, List<StoreElement> data) {
        super(R.layout.item_feature_audio_layout, data);
        mContext = context;
        mFragment = fragment;

        // For example, on a 1080px-wide screen at density 3, 24dp is 72px, so the cover is 540 -
        // 72 = 468px and the tile height is 468 + 108 = 576px.
        mCoverWidth = ScreenUtils.getScreenWidth(context) / 2
                - DimensionUtils.dpToPx(mContext, 24);
        mItemHeight = mCoverWidth + DimensionUtils.dpToPx(mContext, 36);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Forcing the size on the inflated item view overrides the layout's own width and height
        // for every tile.
        baseViewHolder.itemView.getLayoutParams().width = mCoverWidth;
        baseViewHolder.itemView.getLayoutParams().height = mItemHeight;
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreElement item) {
        if (item.isAlbum()) {
            AlbumElement albumElement = item.getAlbum();
            String audioNum = "";
            // With no track list, the description is set to an empty string; otherwise it reads as
            // the count, a space and the localized "tracks" word.
            if (albumElement.tracks != null) {
                audioNum = (albumElement.tracks.size()) + " " + mContext.getResources().getString(com.jalralin.instashot.R.string.tracks);
            }
            helper.setText(R.id.audio_desc, audioNum);

            ImageView imageView = helper.getView(R.id.cover_imageview);
            Glide.with(mFragment)
                    .load(ScreenUtils.getUri(mContext, albumElement.coverPath))
                    .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
                    .override(mCoverWidth, mCoverWidth)
                    .into(imageView);
        }
    }
}
