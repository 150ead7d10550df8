package com.jalralin.track.layouts;

/** Which rows of the timeline panel show: the same facts as LayoutInfo. */
public class RowScrollState extends LayoutInfo {
}
