/*
 * Holds the span of a line drawn on the timeline as two plain microsecond fields, protected so
 * subclasses read them directly.
 */
package com.jalralin.track;

/** A line drawn along the timeline over a span of it, in microseconds. */
public abstract class AbstractDenseLine {
    protected long startTime;
    protected long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
