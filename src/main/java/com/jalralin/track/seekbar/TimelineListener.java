package com.jalralin.track.seekbar;

import android.view.View;

/**
 * Told of the timeline's items: one is selected (its type and position), a drag of the timeline
 * starts at a timestamp (microseconds) and ends.
 */
public class TimelineListener {
    public void onItemSelected(View view, int type, int position) {
    }

    public void onItemDragStart(View view, int type, long timestampUs, int origin, boolean justSelect) {
    }

    public void onItemDragEnd(View view, int type, long timestampUs) {
    }
}
