/*
 * Shows store elements as grid tiles, each with an icon and a title looked up for the device
 * locale. The tile height and the locale are computed once in the constructor. The height is then
 * forced onto every new view holder, and each bind fills title and icon only for elements that
 * carry effect info.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalralin.instashot.store.element.EffectInfo;
import com.jalralin.instashot.store.element.EffectName;
import com.jalralin.instashot.store.element.EffectNameResolver;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SoundEffectWallAdapter extends BaseQuickAdapter {

    private Context context;
    private Fragment fragment;

    private int itemHeight;
    /**
     * Captured once at construction, so titles follow the locale current at that time.
     */
    private String locale;

    public SoundEffectWallAdapter(Context context, Fragment fragment, List<StoreElement> dataList) {
        super(R.layout.item_sound_effect_wall_layout, dataList);
        this.context = context;
        this.fragment = fragment;

        this.itemHeight = calculateItemHeight(context);
        this.locale = ScreenUtils.getLocale(this.context, false);
    }

    /**
     * Three columns with four 16dp gaps, two at the edges and two between; for a 1080px screen at
     * density 3 the gaps total 192px and each tile is (1080 - 192) / 3 = 296px high.
     */
    private int calculateItemHeight(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int localSpace = ScreenUtils.dpToPx(context, 16.0f) * 4;

        return (screenWidth - localSpace) / 3;
    }

    /**
     * Returns an empty string when the effect info is null or no name resolves for its key and
     * locale.
     */
    private String getEffectTitle(EffectInfo effectInfo) {
        String title = "";
        if (effectInfo != null) {
            EffectName effectName = EffectNameResolver.resolve(effectInfo.key, this.locale);
            if (effectName != null) {
                title = effectName.name;
            }
        }

        return title;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);

        // Only the height is forced; the width comes from the item layout and grid.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.height = itemHeight;

        return helper;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindItem(helper, (StoreElement) item);
    }

    protected void bindItem(@NonNull BaseViewHolder helper, StoreElement storeElement) {
        // Elements without an effect are not bound at all, so a recycled tile keeps the title and
        // icon of its previous element.
        if (storeElement.hasEffect()) {
            EffectInfo effectInfo = storeElement.getEffectInfo();

            helper.setText(R.id.effect_title, getEffectTitle(effectInfo));
            AppCompatImageView imageView = (AppCompatImageView) helper.getView(R.id.effect_icon);
            Glide.with(fragment).load(effectInfo.iconUrl).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(imageView);
        }
    }
}
