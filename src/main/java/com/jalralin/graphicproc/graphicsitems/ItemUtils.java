package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;

/**
 * Checks on graphic items.
 */
public class ItemUtils {

    /** True while textItem is still one of the session's items. */
    public static boolean checkItem(Context context, TextItem textItem) {
        return textItem != null && ItemManager.getInstance(context).getItems().contains(textItem);
    }

    /** Texts and stickers can be selected and dragged. */
    public static boolean isSelectable(BaseItem item) {
        return item instanceof TextItem || item instanceof StickerItem;
    }

    /** True when (x, y) lies on one of the session's items. */
    public static boolean isTouchingItem(Context context, float x, float y) {
        for (BaseItem item : ItemManager.getInstance(context).getItems()) {
            if (item.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
