/*
 * Implementers only expose the span; nothing here keeps the two ends in order.
 */
package com.jalralin.instashot.videoengine;

/** Something placed on the timeline from a start to an end time (microseconds). */
public interface ClipInfo {
    long getStartTime();

    long getEndTime();
}
