/*
 * Plain data with no logic; nothing here checks that colors is non-empty.
 */
package com.jalralin.instashot.store.element;

/**
 * A colour swatch of the store: one colour or the stops of a gradient.
 */
public class ColorStoreItem {
    /** 1 marks the swatch selected by default. */
    public int defaultFlag;
    public int[] colors;
}
