/*
 * Plain data plus one key method; getUnlockId returns id unchanged, so two collections that share
 * an id share one unlocked state.
 */
package com.jalralin.instashot.store.element;

import java.util.List;

/**
 * A named set of colour swatches on the colour board. unlockType 0 is free; 1 is locked until
 * unlocked.
 */
public class ColorCollection {
    public String id;
    public String name;
    public int unlockType;
    public List<ColorStoreItem> colors;

    /** The key the collection's unlocked state is kept under. */
    public String getUnlockId() {
        return id;
    }
}
