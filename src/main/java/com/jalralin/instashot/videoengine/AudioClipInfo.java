/*
 * Mutable public fields with no checks: nothing here keeps startTime before endTime, the range
 * inside minTime and maxTime, or volume between 0 and 1. VideoClip extends it to place it on a
 * track.
 */
package com.jalralin.instashot.videoengine;

/**
 * An audio clip on the timeline: its file, the used range from startTime to endTime and the
 * file's duration, in microseconds.
 */
public class AudioClipInfo {
    public String path;
    public long startTime;
    public long endTime;
    public long duration;
    /** The range the handles may move in; a maxTime of 0 means up to the file's duration. */
    public long minTime;
    public long maxTime;
    /** 0 (off) to 1 (full). */
    public float volume = 1.0f;
    public boolean fadeIn;
    public boolean fadeOut;
    /** Colour of the clip's waveform bar. */
    public int color;

    public int getColor() {
        return color;
    }

    public boolean isFadeOut() {
        return fadeOut;
    }
}
