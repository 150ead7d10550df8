/*
 * Commands the animation presenter sends the panel of a text or sticker item: tabs and list scroll
 * for the chosen animation, the in, out and loop bars, redrawing and forcing the item's render,
 * the timeline position, and opening the timeline or sticker panel.
 */
package com.jalralin.mvp.view;

import com.jalralin.graphicproc.graphicsitems.BaseItem;

import unnamed.AnimationState;

/** The animation panel of a text or sticker item, as its presenter drives it. */
public interface VideoAnimationView {
    void updateAnimationTabs(AnimationState animationState);

    void scrollToAnimation(int index, boolean isLoopAnimation);

    void refreshItemView();

    /** isOut: the out bar, else the in bar. */
    void updateSeekBarProgress(int progress, boolean isOut);

    void updateLoopProgress(int progress);

    void setItemForcedRender(BaseItem item);

    void setCurrentTimestamp(long timestampUs);

    void showTimelineFragment();

    void showStickerFragment();

    void setTimelineTimestamp(int clipIndex, long timestampUs);

    void updateDetailVisibility(boolean isShow, AnimationState animationState);

    void removeFragment(Class cls);
}
