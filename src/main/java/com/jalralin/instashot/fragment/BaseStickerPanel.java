/*
 * Shared base of the sticker pages. It records the context, keeps the MVP presenter under a second
 * name, and looks up the editor's item view. It tells video editing from image editing by whether
 * a video view is present. Subclasses supply the stickers for each position and the pack path, and
 * addSticker hands a sticker to StickerManager with that item view and then redraws the view.
 */
package com.jalralin.instashot.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.showhp.screenrecorder.R;

import unnamed.AdapterItem;
import unnamed.StickerManager;

/**
 * Base of a sticker panel's pages: one sticker pack (tab key "Key.Sticker.Group" in the
 * arguments). A chosen sticker goes on the editor's item view (the preview) as a StickerItem.
 */
public abstract class BaseStickerPanel<V, P> extends BaseMvpFragment<V, P> {
    protected Context mPanelContext;
    protected P mStickerPresenter;
    protected ItemView mPreviewView;

    protected abstract AdapterItem createAdapterItem(int position);

    /** The pack (tab key) of the page at position. */
    protected abstract String getStickerPath(int position);

    /** The video editor is the page with a video view. */
    static boolean isVideoEditor(Activity activity) {
        // A null activity counts as not video, so isImageEdit then answers true.
        return activity != null && activity.findViewById(R.id.video_view) != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getContext may return null once the fragment is detached.
        mPanelContext = getContext();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Copies the presenter after super has run, so it refers to whatever super left in
        // mPresenter.
        mStickerPresenter = mPresenter;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the activity rather than the panel's view. It is null when the host has no
        // item view, and addSticker allows for that.
        mPreviewView = mActivity.findViewById(R.id.item_view);
    }

    protected String getGroupId() {
        // Null without arguments. Pages made by BaseTabMvpFragment.createTabFragment always carry
        // this key.
        return getArguments() != null ? getArguments().getString("Key.Sticker.Group") : null;
    }

    protected boolean isVideoEdit() {
        return isVideoEditor(getActivity());
    }

    protected boolean isImageEdit() {
        return !isVideoEdit();
    }

    /** Puts the image at uri on the preview as a sticker of the pack path. */
    protected void addSticker(String path, Uri uri) {
        StickerManager.getInstance().addSticker(mPanelContext, path, uri, mPreviewView);
        // The redraw is skipped when no item view was found.
        if (mPreviewView != null) {
            mPreviewView.invalidate();
        }
    }
}
