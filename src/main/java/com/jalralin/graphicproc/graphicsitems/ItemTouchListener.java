/*
 * A single listener for item gestures. On a touch-down ItemView reports a selection change as
 * onItemDeselected when nothing was hit or onItemChanged otherwise, then onItemSelected; lifting
 * or cancelling calls onItemRelease.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.view.View;

/**
 * Told by ItemView how the user handles its items.
 */
public interface ItemTouchListener {
    void onItemTouched(View view, BaseItem item);

    void onItemSelected(View view, BaseItem item);

    void onItemDeselected(View view, BaseItem item);

    void onItemChanged(View view, BaseItem item, BaseItem sticker);

    void onItemLongPress(View view, BaseItem item);

    void onItemResize(View view, BaseItem item, BaseItem sticker);

    void onItemRotate(View view, BaseItem item, BaseItem sticker);

    void onItemHover(View view, BaseItem item);

    void onItemRelease(View view, BaseItem item);

    void onItemClick(View view, BaseItem item);
}
