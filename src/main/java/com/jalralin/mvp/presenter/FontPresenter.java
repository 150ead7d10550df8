/*
 * Applies the font at a list index to the text item currently being edited and updates the panel's
 * selection and preview; with no current text item nothing changes.
 */
package com.jalralin.mvp.presenter;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.mvp.view.FontView;
import com.showhp.screenrecorder.application.AppContext;

import unnamed.FontUtils;

/**
 * Puts the font chosen in the list (FontUtils.FONT_ITEMS) on the current text.
 */
public class FontPresenter {
    private final FontView view;
    private final ItemManager itemManager = ItemManager.getInstance(AppContext.getInstance());

    public FontPresenter(FontView view) {
        this.view = view;
    }

    public void selectFont(int index) {
        TextItem item = itemManager.getCurrentTextItem();
        if (item == null) {
            return;
        }
        // The index is stored along with the typeface; TextPresenter reads it back to compare or
        // restore the font.
        item.setFont(index, FontUtils.getTypeface(index));
        view.setSelectedFont(index);
        view.applyFont(index);
    }
}
