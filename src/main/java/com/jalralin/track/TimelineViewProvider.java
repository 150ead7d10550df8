package com.jalralin.track;

import androidx.recyclerview.widget.RecyclerView;

/** What the track panel reads of the editor's timeline. */
public interface TimelineViewProvider {
    long[] getScrolledTimestamps();

    long[] getCurrentScrolledTimestamps();

    RecyclerView getTimelineView();

    float getScrolledOffset();

    void setExternalTimeline(ExternalTimeline timeline);

    long[] getTimestampsAt(int type);
}
