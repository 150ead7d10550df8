/*
 * Every callback is empty except onItemChanged, which forwards to onItemSwitched and then
 * onSelectionChanged with the same arguments. ItemView calls onItemChanged, onItemSelected and
 * onItemReleased.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.view.View;

/**
 * Told by ItemView how the user picks and handles its items. Override only what is needed.
 */
public class ItemSelectionListener {
    /** A touch landed on item (it is now the selected item). */
    public void onItemSelected(View view, BaseItem item) {
    }

    /** The selection moved from oldItem to newItem (either may be null). */
    public void onItemChanged(View view, BaseItem oldItem, BaseItem newItem) {
        // A subclass that overrides onItemChanged without calling super skips both forwarded
        // callbacks, as the edit activity's listener does.
        onItemSwitched(view, oldItem, newItem);
        onSelectionChanged(view, oldItem, newItem);
    }

    public void onItemSwitched(View view, BaseItem oldItem, BaseItem newItem) {
    }

    /** The selection moved from selectedItem to currentItem (either may be null). */
    public void onSelectionChanged(View view, BaseItem selectedItem, BaseItem currentItem) {
    }

    /** The selected item is being touched (moved). */
    public void onItemTouched(View view, BaseItem item) {
    }

    public void onEditItemSwitched(View view, BaseItem oldItem, BaseItem newItem) {
    }

    /** The selected item was tapped again, to edit it. */
    public void onItemEdit(View view, BaseItem item) {
    }

    /** The finger left item. */
    public void onItemReleased(View view, BaseItem item) {
    }
}
