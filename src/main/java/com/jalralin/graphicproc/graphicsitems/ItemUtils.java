/*
 * Stateless type checks and hit tests on items; the hit tests walk the shared ItemManager list.
 * Texts and stickers count as selectable, editable and animatable alike.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;

/**
 * Checks on graphic items.
 */
public class ItemUtils {

    /** True while textItem is still one of the session's items. */
    public static boolean checkItem(Context context, TextItem textItem) {
        // Neither TextItem nor BaseItem overrides equals, so this asks whether this same object is
        // still listed.
        return textItem != null && ItemManager.getInstance(context).getItems().contains(textItem);
    }

    /** Texts and stickers can be selected and dragged. */
    public static boolean isSelectable(BaseItem item) {
        return item instanceof TextItem || item instanceof StickerItem;
    }

    public static boolean isStickerItem(BaseItem item) {
        return item instanceof StickerItem;
    }

    public static boolean isTouchOnItem(Context context, float x, float y) {
        return isTouchingItem(context, x, y);
    }

    /** True when (x, y) lies on one of the session's items. */
    public static boolean isTouchingItem(Context context, float x, float y) {
        // Unlike ItemView.findItemAt, this ignores each item's time span, so an item hidden at the
        // current time still counts as touched.
        for (BaseItem item : ItemManager.getInstance(context).getItems()) {
            if (item.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTextItem(BaseItem item) {
        return item instanceof TextItem;
    }

    /** An animated sticker: a kind of sticker that draws its own frames. */
    public static boolean isAnimationItem(BaseItem item) {
        // A StickerItem itself gives false, an instance of any subclass of it gives true, and a
        // TextItem gives false.
        return item instanceof StickerItem && item.getClass() != StickerItem.class;
    }

    /** Texts and stickers can be edited, given animations and retimed on the timeline. */
    public static boolean isEditableItem(BaseItem item) {
        return isSelectable(item);
    }

    public static boolean isAnimatable(BaseItem item) {
        return isSelectable(item);
    }

    public static boolean isInDragArea(Context context, float x, float y) {
        return isTouchingItem(context, x, y);
    }

    public static boolean containsPoint(Context context, float x, float y) {
        return isTouchingItem(context, x, y);
    }
}
