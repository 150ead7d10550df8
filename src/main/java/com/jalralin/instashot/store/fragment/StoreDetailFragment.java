/*
 * Call init before the view is created. onViewCreated fills the title, sticker count and download
 * button from the bean, and leaves the page blank when bean is null. A tap on download asks
 * StickerManager to download, with this fragment as the ad callback. An unlocked pack closes the
 * page at once, while a locked one stays open until onRewarded downloads it and closes it.
 */
package com.jalralin.instashot.store.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.advertisement.card.AdCallback;
import com.jalralin.instashot.fragment.common.BaseFragment;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.showhp.screenrecorder.R;

import unnamed.FragmentNavigator;
import unnamed.StickerLockHelper;
import unnamed.StickerManager;

/**
 * The store page of one sticker pack: its name, how many stickers it has, and its download
 * (behind the rewarded-ad lock for a locked animated pack). Back closes it.
 */
public class StoreDetailFragment extends BaseFragment implements AdCallback {
    private AnimationStickerBean bean;
    private boolean showDownload;
    private boolean closeOnDownload;

    /**
     * Returns this so it can be chained onto the constructor; the values live only in fields, not
     * in the arguments Bundle.
     */
    public StoreDetailFragment init(AnimationStickerBean bean, boolean showDownload, boolean closeOnDownload) {
        this.bean = bean;
        this.showDownload = showDownload;
        this.closeOnDownload = closeOnDownload;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_store_detail_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bean == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.sticker_store_title)).setText(bean.groupId);
        ((TextView) view.findViewById(R.id.sticker_store_count)).setText(
                String.format("%d %s", bean.items.size(), getString(R.string.stickers)));
        View download = view.findViewById(R.id.sticker_store_download);
        download.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        // A locked pack keeps the layout's own label here; the callback passed to download sets
        // the download label later.
        if (!isLocked()) {
            ((TextView) download).setText(R.string.download);
        }
        download.setOnClickListener(v -> {
            // Read before download runs, so whether the page closes depends on the lock state at
            // the moment of the tap.
            boolean locked = isLocked();
            StickerManager.getInstance().download(mActivity, bean.groupId, this,
                    () -> ((TextView) download).setText(R.string.download));
            if (!locked) {
                close();
            }
        });
    }

    /**
     * Only an animated pack can be locked, and hasUnlockedAll overrides any lock on a single pack.
     */
    private boolean isLocked() {
        return bean.animated && !StickerLockHelper.hasUnlockedAll(mContext) && StickerLockHelper.isLocked(mContext, bean.groupId);
    }

    private void close() {
        // With closeOnDownload false the page stays open after a download starts.
        if (closeOnDownload) {
            FragmentNavigator.removeFragment(mActivity, StoreDetailFragment.class);
        }
    }

    @Override
    public void onAdLoadStart() {
    }

    @Override
    public void onAdLoadCancel() {
    }

    @Override
    public void onRewarded() {
        // The single-argument download passes no ad callback, so the reward leads straight to the
        // download.
        StickerManager.getInstance().download(bean.groupId);
        close();
    }

    @Override
    public void onAdDismiss() {
    }
}
