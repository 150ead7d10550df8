/*
 * Lays out store poster cards three across, sized from the screen width, and binds a localized
 * title, a title color and a blurred poster image. The card width and the language code are read
 * once at construction. Images load from the remote URL while a network is available and otherwise
 * from a local copy resolved from the same URL, and taps on the image go through the base
 * adapter's child-click listener.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.bean.LocalizedTitle;
import com.jalralin.instashot.store.bean.PosterBean;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mopub.common.util.DeviceUtils;
import com.showhp.screenrecorder.R;

import unnamed.BlurImageTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PosterAdapter extends XBaseAdapter {
    private String languageCode;
    private int itemWidth;

    public PosterAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.itemWidth = computeItemWidth(context);
        this.languageCode = ScreenUtils.getLanguage(mContext, false);
    }

    /**
     * Takes 64 dp of total horizontal spacing off the screen width and splits the rest three ways;
     * on a 1080 px screen at density 3 that is (1080 - 192) / 3 = 296 px.
     */
    private static int computeItemWidth(Context context) {
        int itemCount = 3;
        int itemViewPadding = ScreenUtils.dp2px(context, 64.0f);
        return (ScreenUtils.getScreenWidth(context) - itemViewPadding) / itemCount;
    }

    @Override
    protected XBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createPosterViewHolder(parent, viewType);
    }

    protected XBaseViewHolder createPosterViewHolder(ViewGroup parent, int viewType) {
        boolean isLowVersion = (Build.VERSION.SDK_INT < 21);
        // Height keeps a fixed width-to-height ratio of 0.8962536, so a 296 px card is 330 px
        // tall; below API 21 the card uses compat padding, and from 21 up it prevents corner
        // overlap instead.
        return ((XBaseViewHolder) super.onCreateDefViewHolder(parent, viewType))
                .setWidth(R.id.card, itemWidth)
                .setHeight(R.id.card, (int) (itemWidth / 0.8962536f))
                .setUseCompatPadding(R.id.card, isLowVersion)
                .setPreventCornerOverlap(R.id.card, !isLowVersion);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, Object item) {
        bindPosterItem((XBaseViewHolder) viewHolder, (PosterBean) item);
    }

    protected void bindPosterItem(@NonNull XBaseViewHolder holder, PosterBean data) {
        // titleColor must be a string that Color.parseColor accepts, such as a hex color, or
        // binding throws IllegalArgumentException.
        holder.setCharSequence(com.jalralin.instashot.R.id.title, (CharSequence) getTitle(data))
                .setSelected(com.jalralin.instashot.R.id.title)
                .addOnClickListener(com.jalralin.instashot.R.id.image)
                .setTextColor(com.jalralin.instashot.R.id.title, Color.parseColor(data.titleColor));

        // The DATA disk cache strategy stores the fetched source bytes rather than transformed
        // results.
        Glide.with(mContext)
                .load(DeviceUtils.isNetworkAvailable(mContext) ? data.imageUrl : ScreenUtils.getLocalImage(mContext, data.imageUrl))
                .placeholder(new ColorDrawable(0xff8a7e))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new BlurImageTarget((ImageView) holder.getView(com.jalralin.instashot.R.id.image)));
    }

    /**
     * Looks up the title for the stored language code and falls back to English; when neither
     * entry exists, the result is an empty string.
     */
    private String getTitle(PosterBean data) {
        if (data == null) {
            return "";
        }
        if (data.titles == null) {
            return null;
        }
        LocalizedTitle titleData = data.titles.get(languageCode);
        if (titleData == null) {
            titleData = data.titles.get("en");
        }
        return (titleData != null) ? titleData.title : "";
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_material_poster;
    }
}
