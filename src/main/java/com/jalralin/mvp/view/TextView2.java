/*
 * Commands the video text presenter sends its editor: building the pager, enabling the text and
 * the colour, font and align buttons, setting an alignment, forcing an item to render, and opening
 * the timeline panel.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;
import android.text.Layout;

import com.jalralin.graphicproc.graphicsitems.BaseItem;

/** The video text editor, as its presenter drives it. */
public interface TextView2 {
    void setupViewPager();

    void setTextEnabled(boolean enabled);

    void setAlignment(int index, Layout.Alignment alignment);

    void setColorBtnEnabled(boolean enable);

    void setFontBtnEnabled(boolean enable);

    void setAlignBtnEnabled(boolean enable);

    void showVideoTimelineFragment(Bundle args);

    int getBottomOffset();

    void setForcedRenderItem(BaseItem item);

    /** Closes the panel of class cls (a fragment answers this itself). */
    void removeFragment(Class cls);
}
