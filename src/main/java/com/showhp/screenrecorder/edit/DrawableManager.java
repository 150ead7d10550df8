/*
 * Holds one process-wide list of drawing tools and a separate selected tool. Adding does not
 * select, and release empties both and also clears BrushHolder's brush.
 */
package com.showhp.screenrecorder.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing tools made so far, and the selected one.
 */
public class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();
    private final List<Object> drawables = new ArrayList<>();
    private Object selected;

    public static DrawableManager getInstance() {
        return INSTANCE;
    }

    /** The selected tool, or null before one was made. */
    public Object getDrawable() {
        return selected;
    }

    public void addDrawable(Object drawable) {
        drawables.add(drawable);
    }

    public void selectDrawable(Object drawable) {
        // The selected tool need not be one that was added.
        selected = drawable;
    }

    /** Forgets every tool (they are sized for an earlier picture). */
    public void release() {
        drawables.clear();
        selected = null;
        // Clearing the shared brush makes DoodleView ignore touches and draw nothing until a new
        // brush is set.
        BrushHolder.setCurrent(null);
    }
}
