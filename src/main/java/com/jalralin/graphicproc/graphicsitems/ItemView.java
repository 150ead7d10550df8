package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay view of the editor preview on which the graphic items are drawn.
 */
public class ItemView extends View {
    private ItemTouchListener touchListener;
    private ItemEventListener itemEventListener;
    private boolean lock;
    private boolean freeze;
    private boolean lockSelection;
    private boolean showEditBtnEnabled = true;
    private long currentTimestampUs;

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Locked, the items cannot be moved. */
    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setOnAttachStatusChangedListener(ItemTouchListener listener) {
        touchListener = listener;
    }

    public void setItemEventListener(ItemEventListener listener) {
        itemEventListener = listener;
    }

    /** Frozen, the items take no touch at all. */
    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /** With the selection locked, a touch does not change the selected item. */
    public void setLockSelection(boolean lockSelection) {
        this.lockSelection = lockSelection;
    }

    public void setIsShowEditBtnEnabled(boolean enabled) {
        showEditBtnEnabled = enabled;
    }

    /** The player's position: items show only within their own time span. */
    public void setCurrentTimestampUs(long timestampUs) {
        currentTimestampUs = timestampUs;
        invalidate();
    }
}
