/*
 * Keeps its picture paths in a list and reports their number as the image count, which is zero for
 * a new item.
 */
package com.jalralin.graphicproc.graphicsitems;

import java.util.ArrayList;
import java.util.List;

/**
 * An item that lays several pictures out in a grid (a collage); the photo editor's single picture
 * needs none.
 */
public class GridContainerItem extends BaseItem {
    private final List<String> imagePaths = new ArrayList<>();

    public int getImageItemCount() {
        return imagePaths.size();
    }
}
