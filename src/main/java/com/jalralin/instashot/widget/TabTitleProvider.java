/*
 * StickerTabLayout reads all three for each position, and a locked tab gets a lock icon on its
 * right.
 */
package com.jalralin.instashot.widget;

/** What a pager adapter tells a tab row about each tab. */
public interface TabTitleProvider {
    /** The tab's share of the row's width. */
    int getTabWeight(int position);

    String getTabTitle(int position);

    boolean isTabLocked(int position);
}
