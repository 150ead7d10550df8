/*
 * Base of the sticker panel, holding static tab tables that are parallel. tabKeys, tabClasses,
 * tabWeights and tabLocked must keep the same length and order, because one index across them
 * describes one tab and createTabFragment reads the key and class at the same position. The
 * default lists hold the two built-in tabs. While its view exists, the fragment is registered on
 * the event bus and holds the editor's item view. Taps in the history grid become stickers through
 * createStickerItem. Dragging defaults to none and is applied to the middle layout by setDragMode.
 */
package com.jalralin.instashot.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.fragment.common.MaterialShowFragment;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StickerInfo;
import unnamed.StickerManager;

/**
 * Base of the sticker panel: pages (tabs) of stickers over the editor's preview. The tab lists
 * are shared and parallel: the default tabs (the user's materials, the emoji) and then one per
 * sticker pack. A chosen sticker goes on the preview's item view; the panel listens on the event
 * bus while its view lives.
 */
public abstract class BaseTabMvpFragment<V, P> extends BaseMvpFragment<V, P> implements AdapterView.OnItemClickListener {
    /**
     * Shared by every instance. All four lists start empty, so the getters below throw
     * IndexOutOfBoundsException for any position until the lists are filled.
     */
    public static final List<Integer> tabWeights = new ArrayList<>();
    public static final List<Class<?>> tabClasses = new ArrayList<>();
    public static final List<String> tabKeys = new ArrayList<>();
    public static final List<Boolean> tabLocked = new ArrayList<>();
    /**
     * The two default tabs, in the same index order as defaultTabKeys: Material first, Emoji
     * second.
     */
    public static final List<Integer> defaultTabWeights = new ArrayList<>(Arrays.asList(1, 1));
    public static final List<Class<?>> defaultTabClasses = new ArrayList<>(Arrays.asList(MaterialShowFragment.class, TwitterStickerPanel.class));
    public static final List<String> defaultTabKeys = new ArrayList<>(Arrays.asList("Material", "Emoji"));
    public static final List<Boolean> defaultTabLocked = new ArrayList<>(Arrays.asList(false, false));

    protected ItemView mItemView;

    public static String getTabKeyAt(int position) {
        return tabKeys.get(position);
    }

    /**
     * Returns the same key as getTabKeyAt.
     */
    public static String getTabIdAt(int position) {
        return tabKeys.get(position);
    }

    public static Class<?> getTabClassAt(int position) {
        return tabClasses.get(position);
    }

    public static int getTabWeightAt(int position) {
        return tabWeights.get(position);
    }

    public static boolean isTabLockedAt(int position) {
        // Unboxes the entry, so a null entry throws NullPointerException.
        return tabLocked.get(position);
    }

    /**
     * Counts keys only. It matches the other lists only while they are kept in step.
     */
    public static int getTabCount() {
        return tabKeys.size();
    }

    /** The page of the tab at position; it finds its pack as "Key.Sticker.Group". */
    public static Fragment createTabFragment(Context context, int position) {
        // The key goes in as "Key.Sticker.Group", which BaseStickerPanel.getGroupId reads back.
        // For example, if the default lists were copied in, position 1 would create a
        // TwitterStickerPanel with "Emoji".
        Bundle args = new Bundle();
        args.putString("Key.Sticker.Group", getTabKeyAt(position));
        // Fragment.instantiate needs a public no-argument constructor, and it fails for a class
        // that is not a Fragment.
        return Fragment.instantiate(context, getTabClassAt(position).getName(), args);
    }

    protected abstract boolean isTrackingEnabled();

    protected abstract boolean isBottomBarEnabled();

    protected abstract boolean isFullScreenSupported();

    protected abstract boolean isVideoOnly();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isSwipeEnabled();

    protected abstract boolean isPreviewShown();

    protected abstract boolean canApply();

    /** The sticker at position of the history grid, or null. */
    protected abstract StickerInfo getStickerAt(int position);

    protected abstract String getTabKey(int position);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mItemView = mActivity.findViewById(R.id.item_view);
        // Paired with unregister in onDestroyView, so events reach the panel only while its view
        // exists.
        eventBus.register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super tears the view down.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    protected boolean isVideoEditActivity() {
        // Uses the same check as the sticker pages: whether the activity has a video view.
        return BaseStickerPanel.isVideoEditor(mActivity);
    }

    protected boolean isVideoEditMode() {
        return isVideoEditActivity();
    }

    protected boolean isImageEditMode() {
        return !isVideoEditMode();
    }

    /** How the preview may be dragged while the panel shows (null: not at all). */
    protected DragFrameLayout.DragCallback createDragCallback() {
        // The default of null leaves the preview undraggable; subclasses override this to allow
        // dragging.
        return null;
    }

    protected DragFrameLayout.DragCallback getDragMode() {
        // Builds a new callback on each call instead of keeping one.
        return createDragCallback();
    }

    protected DragFrameLayout.DragCallback getDefaultDragMode() {
        return null;
    }

    protected void setDragMode(DragFrameLayout.DragCallback dragMode) {
        // Does nothing on hosts without a middle layout.
        DragFrameLayout dragLayout = mActivity.findViewById(R.id.middle_layout);
        if (dragLayout != null) {
            dragLayout.setDragCallback(dragMode);
        }
    }

    /** Puts the image at uri on the preview as a sticker of the pack path. */
    protected StickerItem createStickerItem(String path, Uri uri) {
        // Follows the same path as BaseStickerPanel.addSticker but returns the new item to the
        // caller.
        StickerItem item = StickerManager.getInstance().addSticker(mContext, path, uri, mItemView);
        if (mItemView != null) {
            mItemView.invalidate();
        }
        return item;
    }

    /** A tap in the history grid. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerInfo info = getStickerAt(position);
        // Positions with no sticker are ignored.
        if (info != null) {
            createStickerItem(info.path, info.uri);
        }
    }
}
