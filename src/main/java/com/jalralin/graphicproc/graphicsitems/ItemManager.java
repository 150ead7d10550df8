/*
 * Keeps one shared, ordered list of items plus the selected item, behind a lazily created single
 * instance that every caller reaches through getInstance. List order is drawing order: the item
 * view paints from first to last and hit-tests from last to first. The selection is a plain
 * reference, cleared by removeItem, reset, release and clearSelection.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The graphic items of the edit session, in drawing order, and the one that is selected. One per
 * app; the item view draws and moves them.
 */
public class ItemManager {
    private static ItemManager sInstance;
    private final List<BaseItem> items = new ArrayList<>();
    private BaseItem selectedItem;

    protected ItemManager() {
    }

    public static ItemManager getInstance(Context context) {
        if (sInstance == null) {
            // The instance is always a GraphicItemManager, and the context argument is not read.
            sInstance = new GraphicItemManager();
        }
        return sInstance;
    }

    public List<BaseItem> getItems() {
        // The list itself, not a copy: changes made through it change the session's items.
        return items;
    }

    public void addItem(BaseItem item) {
        items.add(item);
    }

    public void removeItem(BaseItem item) {
        // Removes the first matching entry only; clearing the selection keeps it from pointing at
        // an item no longer in the list.
        items.remove(item);
        if (selectedItem == item) {
            selectedItem = null;
        }
    }

    public BaseItem getSelectedItem() {
        return selectedItem;
    }

    public BaseItem getCurrentItem() {
        return selectedItem;
    }

    /** The selected item if it is a text, else null. */
    public TextItem getCurrentTextItem() {
        return selectedItem instanceof TextItem ? (TextItem) selectedItem : null;
    }

    /** The grid (collage) item among the items, or null. */
    public GridContainerItem getGridContainerItem() {
        // With several grid items, the earliest one in the list is returned.
        for (BaseItem item : items) {
            if (item instanceof GridContainerItem) {
                return (GridContainerItem) item;
            }
        }
        return null;
    }

    public void setSelectedItem(BaseItem item) {
        selectedItem = item;
    }

    public void clearSelection() {
        selectedItem = null;
    }

    private boolean playable = true;
    private boolean keepPosition;

    /** Whether the items play (show by their time span) with the video; off while one is edited. */
    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    /** Whether the items keep their place when the preview changes size. */
    public void setKeepPosition(boolean keepPosition) {
        this.keepPosition = keepPosition;
    }

    /** A new edit session: no items. */
    public void reset() {
        items.clear();
        selectedItem = null;
    }

    /** The editor is closed: nothing stays selected. */
    public void release() {
        selectedItem = null;
    }
}
