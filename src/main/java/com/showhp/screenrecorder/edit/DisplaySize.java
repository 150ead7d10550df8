package com.showhp.screenrecorder.edit;

/**
 * A size on screen in pixels.
 */
public class DisplaySize {
    private final int width;
    private final int height;

    public DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
