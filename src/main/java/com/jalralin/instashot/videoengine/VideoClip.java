/*
 * Adds only placement: the track row and where on the timeline the clip begins.
 */
package com.jalralin.instashot.videoengine;

/**
 * A clip placed on a row of a timeline track, starting at timelineStart (microseconds on the
 * timeline); its file range is the AudioClipInfo part.
 */
public class VideoClip extends AudioClipInfo {
    public int row;
    public long timelineStart;
}
