/*
 * What the timeline panel reads of the editor's timeline: the centre position, its RecyclerView
 * and scroll offset, and clip spans, plus hooks to attach an external timeline and a dense line.
 */
package com.jalralin.track;

import androidx.recyclerview.widget.RecyclerView;

/** What the timeline panel reads of the editor's timeline. */
public interface TimelineDataProvider {
    /** {clip index, µs inside that clip} at the editor timeline's centre line. */
    long[] getScrolledTimestamps();

    RecyclerView getTimelineRecyclerView();

    float getScrolledOffset();

    void setExternalTimeline(ExternalTimeline timeline);

    void setDenseLine(AbstractDenseLine denseLine);

    /** {start, end} of clip clipIndex on the whole video, µs. */
    long[] getClipTimestamps(int clipIndex);
}
