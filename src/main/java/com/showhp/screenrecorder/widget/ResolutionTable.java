/*
 * Holds one shared array whose order gives the compress screen's height choices.
 */
package com.showhp.screenrecorder.widget;

/**
 * The output heights offered when compressing a video, largest first.
 */
public class ResolutionTable {
    public static final int[] heights = {1080, 720, 480, 360, 240};
}
