/*
 * Static slot for one doodle brush: DoodleView reads it on each touch and draw;
 * DrawableManager.release nulls it.
 */
package com.showhp.screenrecorder.edit;

import com.showhp.screenrecorder.edit.brush.DoodleBrush;

/**
 * The doodle brush the drawing view and the saver work with.
 */
public class BrushHolder {
    private static DoodleBrush current;

    public static void setCurrent(DoodleBrush brush) {
        current = brush;
    }

    public static DoodleBrush getCurrent() {
        return current;
    }
}
