/*
 * Three callbacks: an action on one item, two items trading places, and one item moving between
 * list positions.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.view.View;

/**
 * Told by ItemView of changes to its item list.
 */
public interface ItemEventListener {
    void onItemAction(BaseItem item);

    void onItemSwap(BaseItem item1, BaseItem item2);

    void onItemMoved(View view, int fromPosition, int toPosition);
}
