/*
 * Reads the alignment of ItemManager's current text item once, when the presenter is built, and
 * shows it on the panel.
 */
package com.jalralin.mvp.presenter;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.mvp.view.VideoTextAlignView;
import com.showhp.screenrecorder.application.AppContext;

/**
 * Shows the current text's alignment on the align panel when it opens; the panel sets it.
 */
public class VideoTextAlignPresenter {

    public VideoTextAlignPresenter(VideoTextAlignView view) {
        TextItem item = ItemManager.getInstance(AppContext.getInstance()).getCurrentTextItem();
        // With no current text item the view is not touched.
        if (item != null) {
            view.setAlignment(item.getAlignment());
        }
    }
}
