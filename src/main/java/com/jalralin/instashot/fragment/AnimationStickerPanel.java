/*
 * Shows animated stickers in a four-column grid and sends a tap down one of two paths. In image
 * editing the sticker is added as a file Uri; in video editing the presenter applies it.
 * AnimationStickerPresenter drives the view through IAnimationStickerView callbacks:
 * setStickerData installs a fresh adapter, the download methods update a footer card that offers
 * the sticker pack, and showStoreFragment may open a store detail screen. The footer and its child
 * views are inflated once in onViewCreated and reused by every adapter, so the other callbacks
 * depend on that step having run.
 */
package com.jalralin.instashot.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.adapter.decoration.GridSpacingItemDecoration;
import com.jalralin.instashot.adapter.imageadapter.ImageAnimationStickerAdapter;
import com.jalralin.instashot.adapter.videoadapter.VideoAnimationStickerAdapter;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.jalralin.instashot.store.fragment.StoreDetailFragment;
import com.jalralin.instashot.store.fragment.StoreFragment;
import com.jalralin.instashot.widget.CircularProgressView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.io.File;
import java.util.List;

import unnamed.AdapterItem;
import unnamed.AnimationStickerPresenter;
import unnamed.FragmentUtils;
import unnamed.IAnimationStickerView;
import unnamed.ShowFragmentEvent;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class AnimationStickerPanel extends BaseStickerPanel<IAnimationStickerView, AnimationStickerPresenter> implements View.OnClickListener, IAnimationStickerView {
    /**
     * Also returned as the fragment name and used as the log tag.
     */
    private final String TAG = "AnimationStickerPanel";
    @BindView(R.id.recyclerView)
    RecyclerView mAnimationRecyclerView;

    /**
     * Footer child views, looked up once; each download callback checks them for null before
     * touching them.
     */
    private ViewGroup downloadLayout;
    private CircularProgressView downloadProgressView;
    private TextView downloadButton;
    private TextView moreEmojiText;
    private AppCompatImageView downloadCoverView;
    private View downloadFooterView;
    /**
     * Holds the adapter built by the last setStickerData call; it is only reassigned in image or
     * video edit mode.
     */
    private BaseQuickAdapter adapter;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    /**
     * Remembers the last visibility hint, so getUserVisibleHint reports true whenever this flag or
     * the base hint is true.
     */
    private boolean userVisibleFlag = false;

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected AnimationStickerPresenter createPresenter(@NonNull IAnimationStickerView view) {
        return new AnimationStickerPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_animation_sticker_layout;
    }

    @Override
    protected AdapterItem createAdapterItem(int position) {
        // Returns no item; grid items come from the adapter built in setStickerData.
        return null;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The decoration and the grid both use a span count of 4; keep them equal when changing
        // the column count.
        mAnimationRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dpToPx(mPanelContext, 10), true));
        mAnimationRecyclerView.setLayoutManager(new GridLayoutManager(mPanelContext, 4));
        // attachToRoot is false, so the parent only supplies layout params and the footer is not
        // attached here; setStickerData adds it to an adapter.
        downloadFooterView = LayoutInflater.from(mPanelContext).inflate(R.layout.item_animation_sticker_download_layout, (ViewGroup) mAnimationRecyclerView.getParent(), false);
        if (downloadFooterView != null) {
            moreEmojiText = downloadFooterView.findViewById(R.id.more_emoji);
            downloadButton = downloadFooterView.findViewById(R.id.store_download_btn);
            downloadProgressView = downloadFooterView.findViewById(R.id.downloadProgress);
            downloadCoverView = downloadFooterView.findViewById(R.id.download_cover);
            downloadLayout = downloadFooterView.findViewById(R.id.download_layout);
            // A tap on the card starts a download through onClick; updateDownloadProgress removes
            // this listener and showDownloadButton restores it.
            downloadLayout.setOnClickListener(this);
            int edge = DimensionUtils.dpToPx(mPanelContext, 4);
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(com.jalralin.instashot.R.drawable.icon_playad, 0, 0, 0);
            downloadButton.setCompoundDrawablePadding(edge);
            ViewUtils.tintDrawable(downloadButton.getCompoundDrawables()[0], -1);
        }
        itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the adapter's count are ignored, so getItem is only called
                // with a valid index.
                if (AnimationStickerPanel.this.adapter == null ||
                        position < 0 ||
                        position >= AnimationStickerPanel.this.adapter.getItemCount()) {
                    return;
                }
                AnimationStickerBean.ItemsBean itemsBean = (AnimationStickerBean.ItemsBean) AnimationStickerPanel.this.adapter.getItem(position);
                String fileName = mStickerPresenter.getStickerFileName(itemsBean);
                // In image edit the file is resolved in the sticker folder by the presenter's file
                // name, and addSticker gets the presenter's path plus that Uri. In video edit the
                // bean goes straight to the presenter.
                if (isImageEdit()) {
                    Uri stickerUri = UriUtils.fromFilePath(ScreenUtils.getStickerFolder(mPanelContext) + File.separator + fileName);
                    addSticker(getStickerPath(position), stickerUri);
                } else if (isVideoEdit()) {
                    mStickerPresenter.applySticker(itemsBean);
                }

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download_layout) {
            mStickerPresenter.downloadStickers(mActivity);
        }
    }

    @Override
    protected String getStickerPath(int position) {
        // The position is not used; every item gets the same path from the presenter.
        return mStickerPresenter.getStickerPath();
    }

    /**
     * Glide target for the footer cover that switches the ImageView to CENTER_INSIDE when the
     * drawable arrives, then sets that drawable.
     */
    class AnimationImageTarget extends DrawableImageViewTarget {
        AnimationImageTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((ImageView) view).setImageDrawable(resource);
        }
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    public void setCurrentTimestamp(long timeUs) {
        // Forwards the playback time in microseconds to the preview view, if one exists.
        if (mPreviewView != null) {
            mPreviewView.setCurrentTimestampUs(timeUs);
        }
    }

    @Override
    public boolean isVideoEditActivity() {
        return getActivity() instanceof VideoEditActivity;
    }

    @Override
    public void setStickerData(List<AnimationStickerBean.ItemsBean> itemsBeans, String dir, boolean download) {
        // The edit mode picks the adapter class, and each call builds a new adapter that reuses
        // the single item click listener.
        if (isImageEdit()) {
            adapter = new ImageAnimationStickerAdapter(mPanelContext, dir, itemsBeans);
        } else if (isVideoEdit()) {
            adapter = new VideoAnimationStickerAdapter(mPanelContext, dir, itemsBeans);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        if (adapter != null) {
            // The footer shows only while the pack is not downloaded. A view can have just one
            // parent, so it is first detached from any earlier footer before it is added to this
            // adapter.
            if (!download) {
                if (downloadFooterView != null) {
                    if (downloadFooterView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) downloadFooterView.getParent()).removeView(downloadFooterView);
                    }
                    adapter.addFooterView(downloadFooterView);
                }
            } else {
                // When the pack is already downloaded, the footer is taken off this adapter,
                // leaving just the sticker grid.
                adapter.removeFooterView(downloadFooterView);
            }
        }
        mAnimationRecyclerView.setAdapter(adapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleFlag = isVisibleToUser;
        // The store check runs only once the view exists, so a hint that arrives before
        // onViewCreated never opens the store.
        if (isVisibleToUser && getView() != null) {
            showStoreFragment();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return userVisibleFlag || super.getUserVisibleHint();
    }

    @Override
    public void postVisibilityEvent(boolean visibility) {
        // Both fields of the event carry the same visibility value.
        EventBusHelper.getInstance().post(new ShowFragmentEvent(visibility, visibility));
    }

    @Override
    public void showStoreFragment() {
        // Nothing opens while a store or store detail screen is already showing, or while the
        // parent StickerFragment has mUpdatingPages set.
        if (FragmentUtils.isShowing(mActivity, StoreDetailFragment.class)) {
            return;
        }
        if (FragmentUtils.isShowing(mActivity, StoreFragment.class)) {
            return;
        }
        if (getParentFragment() instanceof StickerFragment) {
            if (((StickerFragment) getParentFragment()).mUpdatingPages) {
                return;
            }
        }
        // The store opens only when the presenter asks for it and has a bean. It replaces the
        // full-screen container with bottom slide animations and joins the back stack, so Back
        // closes it. commitAllowingStateLoss lets it commit even after the activity saved its
        // state.
        if (mStickerPresenter.shouldShowStore() && mStickerPresenter.getStoreBean() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out,
                            com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out)
                    .replace(R.id.full_screen_fragment_container,
                            new StoreDetailFragment().init(mStickerPresenter.getStoreBean(), true, true),
                            StoreDetailFragment.class.getName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void setDownloadText(String last) {
        if (downloadButton != null) {
            downloadButton.setText(last);
        }
    }

    @Override
    public void setDownloadIcon(Drawable drawable) {
        if (downloadButton != null) {
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public void updateDownloadProgress(int progress) {
        // Both guards log and return, so progress that arrives before the footer views exist is
        // dropped.
        if (downloadFooterView == null || downloadLayout == null) {
            LogUtils.log(TAG, "downloadFailed, downloadProgress- mProgressView == null");
            return;
        }
        if (downloadProgressView == null || downloadButton == null) {
            LogUtils.log(TAG, "downloadFailed, downloadProgress- mProgressView == null");
            return;
        }
        if (downloadProgressView.getVisibility() != View.VISIBLE) {
            downloadProgressView.setVisibility(View.VISIBLE);
        }
        // Zero shows an indeterminate spinner and any other value a determinate ring; for example,
        // 0 then 40 shows a spinner, then a ring set to 40.
        if (progress == 0) {
            if (!downloadProgressView.isIndeterminate()) {
                downloadProgressView.setIndeterminate(true);
            }
        } else {
            if (downloadProgressView.isIndeterminate()) {
                downloadProgressView.setIndeterminate(false);
            }
            downloadProgressView.setProgress(progress);
        }
        // The card is made unclickable while a download runs, so taps cannot start another one;
        // showDownloadButton puts the listener back.
        downloadLayout.setOnClickListener(null);
        // A negative progress still updates the ring but leaves the button's visibility unchanged.
        if (progress >= 0 && downloadButton.getVisibility() != View.GONE) {
            downloadButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void resetDownloadState() {
        // Hides the ring and leaves the card without a click listener; the button's visibility is
        // not changed here.
        if (downloadProgressView == null || downloadButton == null) {
            return;
        }
        if (downloadLayout != null) {
            downloadLayout.setOnClickListener(null);
            downloadProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDownloadButton() {
        // Puts the card back in its idle state: ring hidden and reset to indeterminate, button
        // shown, click listener restored and card enabled.
        if (downloadProgressView == null || downloadButton == null) {
            return;
        }
        if (downloadLayout != null) {
            downloadProgressView.setIndeterminate(true);
            downloadProgressView.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            downloadLayout.setOnClickListener(this);
            downloadLayout.setEnabled(true);
        }
    }

    @Override
    public void showEmojiCount(String packName, int count) {
        // Only the pack named "aniemoji01" fills the footer. Its cover loads from a bundled
        // drawable through Glide, caching the source data on disk. The caption joins the count
        // with the localized stickers string, so 12 gives "12 " followed by that string. Any other
        // name leaves the footer unchanged.
        if (TextUtils.equals(packName, "aniemoji01")) {
            Glide.with(this).load(Integer.valueOf(com.jalralin.instashot.R.drawable.anipack01)).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(new AnimationImageTarget(downloadCoverView));
            moreEmojiText.setText(String.format("%d %s", count, mPanelContext.getResources().getString(com.jalralin.instashot.R.string.stickers)));
        }
    }
}
