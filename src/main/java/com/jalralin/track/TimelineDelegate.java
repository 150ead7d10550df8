/*
 * Supplies the text/sticker timeline panel with its rows, selection, length and scale by reading
 * the shared ItemManager and ClipManager for its context on every call; it caches nothing, so each
 * call reflects the session as it is then.
 */
package com.jalralin.track;

import android.content.Context;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.instashot.common.ClipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the text/sticker timeline panel lays out: one row per text or sticker of the edit session,
 * over the video's length, at a fixed width per second.
 */
public class TimelineDelegate {
    private final Context context;

    public TimelineDelegate(Context context) {
        this.context = context;
    }

    /** The rows, in the order the items were added. */
    public List<BaseItem> getItems() {
        // Only items ItemUtils.isEditableItem accepts become rows; the list is new each call, so a
        // caller may change it.
        List<BaseItem> items = new ArrayList<>();
        for (BaseItem item : ItemManager.getInstance(context).getItems()) {
            if (ItemUtils.isEditableItem(item)) {
                items.add(item);
            }
        }
        return items;
    }

    public BaseItem getSelectedItem() {
        return ItemManager.getInstance(context).getSelectedItem();
    }

    /** The video's length (µs); 0 without clips. */
    public long getTotalDuration() {
        return ClipManager.getInstance(context).getTotalDuration();
    }

    public float getPixelsPerSecond() {
        // 50 density-independent pixels per second of video: with density 2.0 that is 100 px, so 3
        // s span 300 px.
        return 50 * context.getResources().getDisplayMetrics().density;
    }
}
