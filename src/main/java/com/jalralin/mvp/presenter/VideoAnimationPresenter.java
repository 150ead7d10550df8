/*
 * Edits the animation state of one text or sticker item: an in type and an out type, or a loop
 * type, each with a duration in microseconds. The item is found by the item index in the fragment
 * arguments, or is the manager's selected item when that index is missing or out of range. Changes
 * are written straight into the item's animation state. Type changes, tab switches and item picks
 * call refreshTabs, which redraws the panel from that state.
 */
package com.jalralin.mvp.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.mvp.view.VideoAnimationView;

import java.util.Arrays;
import java.util.List;

import unnamed.AnimationItem;
import unnamed.AnimationState;

/**
 * The animations of one text or sticker: an in and an out animation (tab 0 and 1) or a loop one
 * instead, each with its duration. The seek bars go 0..100: in/out 0.1 s to 2 s, loop 0.5 s to
 * 5 s. Apply goes back to where the panel was opened from.
 */
public class VideoAnimationPresenter {
    /**
     * The type numbers are what the item's state stores and what indexOf searches by; the boolean
     * marks loop entries.
     */
    private static final List<AnimationItem> BASIC_ANIMATIONS = Arrays.asList(
            new AnimationItem(0, "None", false), new AnimationItem(1, "Fade", false),
            new AnimationItem(2, "Slide left", false), new AnimationItem(3, "Slide right", false),
            new AnimationItem(4, "Slide up", false), new AnimationItem(5, "Slide down", false),
            new AnimationItem(6, "Zoom", false));
    private static final List<AnimationItem> LOOP_ANIMATIONS = Arrays.asList(
            new AnimationItem(0, "None", true), new AnimationItem(1, "Blink", true),
            new AnimationItem(2, "Shake", true), new AnimationItem(3, "Spin", true),
            new AnimationItem(4, "Pulse", true));
    private final VideoAnimationView mView;
    private final boolean mFromSticker;
    private final long mPosition;
    private BaseItem mItem;
    private int mTab;

    public VideoAnimationPresenter(VideoAnimationView view) {
        mView = view;
        // The view must be a Fragment; the cast fails otherwise.
        Fragment fragment = (Fragment) view;
        ItemManager itemManager = ItemManager.getInstance(fragment.requireActivity());
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        mFromSticker = args.getBoolean("Key.Is.From.StickerFragment", false);
        // With no stored position, the player's position at creation is used.
        mPosition = args.getLong("Key.Player.Current.Position", PlaybackPresenter.getInstance().getCurrentPosition());
        List<BaseItem> items = itemManager.getItems();
        int index = args.getInt("Key.Selected.Item.Index", -1);
        mItem = index >= 0 && index < items.size() ? items.get(index) : itemManager.getSelectedItem();
    }

    public List<AnimationItem> getBasicAnimations() {
        return BASIC_ANIMATIONS;
    }

    public List<AnimationItem> getLoopAnimations() {
        return LOOP_ANIMATIONS;
    }

    public BaseItem getCurrentItem() {
        return mItem;
    }

    public int getAnimationTab() {
        return mTab;
    }

    /** In/out seconds for a seek bar progress, to a tenth. */
    public float getDuration(int progress) {
        // Progress 0 gives round(1) / 10 = 0.1 s, 30 gives round(6.7) / 10 = 0.7 s, and 100 gives
        // 2.0 s.
        return Math.round(1 + progress * 0.19f) / 10f;
    }

    public float getLoopDuration(int progress) {
        // Progress 0 gives 0.5 s, 20 gives round(14) / 10 = 1.4 s, and 100 gives 5.0 s.
        return Math.round(5 + progress * 0.45f) / 10f;
    }

    private AnimationState getState() {
        // Null for an item that cannot animate; every method that writes the state checks for this
        // first.
        return ItemUtils.isAnimatable(mItem) ? mItem.getAnimationState() : null;
    }

    /** The duration bar of the shown tab was set. */
    public void updateAnimationProgress(int progress) {
        AnimationState state = getState();
        if (state != null) {
            // Converts seconds to microseconds: progress 30 gives 700000.
            long duration = (long) (getDuration(progress) * 1000000);
            // Tab 0 is the in animation; any other tab writes the out duration.
            if (mTab == 0) {
                state.inDuration = duration;
            } else {
                state.outDuration = duration;
            }
        }
    }

    public void updateLoopProgress(int progress) {
        AnimationState state = getState();
        if (state != null) {
            state.loopDuration = (long) (getLoopDuration(progress) * 1000000);
        }
    }

    /** Another item was picked on the preview: its animations are shown. */
    public void selectItem(BaseItem item) {
        if (ItemUtils.isAnimatable(item)) {
            mItem = item;
            mView.setItemForcedRender(item);
            refreshTabs();
        }
    }

    /** A loop animation replaces the in and out ones; an in or out one replaces the loop. */
    public void applyAnimationItem(AnimationItem animationItem) {
        AnimationState state = getState();
        if (state == null) {
            return;
        }
        if (animationItem.isLoop) {
            state.loopType = animationItem.type;
            // Picking a loop clears the in and out types, but picking the loop None entry leaves
            // them as they are.
            if (animationItem.type != 0) {
                state.inType = 0;
                state.outType = 0;
            }
        } else {
            if (mTab == 0) {
                state.inType = animationItem.type;
            } else {
                state.outType = animationItem.type;
            }
            // Likewise, an in or out type other than None clears the loop.
            if (animationItem.type != 0) {
                state.loopType = 0;
            }
        }
        refreshTabs();
        mView.refreshItemView();
    }

    /** Shows the item at the position the panel was opened at. */
    public void prepareAnimation() {
        mView.setCurrentTimestamp(mPosition);
        mView.setItemForcedRender(mItem);
        refreshTabs();
    }

    public void setAnimationVisible(boolean visible) {
        mView.setItemForcedRender(visible ? mItem : null);
    }

    public void pauseAnimation() {
        PlaybackPresenter.getInstance().pause();
    }

    public void selectAnimationTab(int tab) {
        mTab = tab;
        refreshTabs();
    }

    private static int indexOf(List<AnimationItem> list, int type) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == type) {
                return i;
            }
        }
        // An unknown type falls back to the first entry, None.
        return 0;
    }

    /** Shows the item's animations: tabs, the chosen list entry and the duration bars. */
    public void refreshTabs() {
        AnimationState state = getState();
        mView.updateAnimationTabs(state);
        // The details show only when some animation is set.
        mView.updateDetailVisibility(state != null && (state.inType != 0 || state.outType != 0 || state.loopType != 0), state);
        if (state == null) {
            return;
        }
        // A loop type decides the list's scroll position; otherwise the current tab's in or out
        // type does.
        if (state.loopType != 0) {
            mView.scrollToAnimation(indexOf(LOOP_ANIMATIONS, state.loopType), true);
        } else {
            mView.scrollToAnimation(indexOf(BASIC_ANIMATIONS, mTab == 0 ? state.inType : state.outType), false);
        }
        // The inverse of getDuration: 700000 µs, set from progress 30, reads back as round((7 - 1)
        // / 0.19) = 32.
        mView.updateSeekBarProgress(Math.round((state.inDuration / 100000f - 1) / 0.19f), false);
        mView.updateSeekBarProgress(Math.round((state.outDuration / 100000f - 1) / 0.19f), true);
        // The loop inverse: 1400000 µs gives (14 - 5) / 0.45 = 20.
        mView.updateLoopProgress(Math.round((state.loopDuration / 100000f - 5) / 0.45f));
    }

    /**
     * Keeps the animations and goes back to the timeline; the sticker panel it may have come from
     * is still under it.
     */
    public void applyAnimation() {
        mView.setItemForcedRender(null);
        mView.removeFragment(mView.getClass());
        if (!mFromSticker) {
            mView.showTimelineFragment();
        }
    }
}
