/*
 * Commands the text/sticker timeline's presenter sends its screen: sizing the timeline and its
 * vertical line, resetting it, opening the text, sticker or animation panel, and showing, hiding
 * or enabling the edit buttons.
 */
package com.jalralin.mvp.view;

/** The text/sticker timeline screen, as its presenter drives it. */
public interface IVideoTimelineView {
    void updateTimelineHeight();

    void setTimelineHeight(int timelineHeight);

    void setVerticalLineHeight(int verticalLineHeight);

    void resetTimelineState();

    void showVideoTextFragment();

    void showStickerFragment();

    void showAnimationFragment(long currentProgress, int selectedIndex);

    void showToolBarWithAnimation();

    void hideEditButtons();

    void setSplitEnabled(boolean isSplitEnabled);

    void setEditButtonsVisibility(int visibility);

    /**
     * Split has a flag of its own, so it can stay off while the other edit buttons are on.
     */
    void setEditButtonsEnabled(boolean isEnabled, boolean isSplitEnabled);

    void setVideoCtrlIcon(int resId);

    void removeFragment(Class cls);
}
