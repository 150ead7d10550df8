package com.jalralin.track.layouts;

/** The rows of the track panel that are laid out: the first and last visible and their count. */
public class LayoutInfo {
    public int firstVisibleRow;
    public int lastVisibleRow;
    public int rowCount;
}
