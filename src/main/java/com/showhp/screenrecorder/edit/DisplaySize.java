/*
 * Passes width and height unchanged to ScreenSize and adds nothing else.
 */
package com.showhp.screenrecorder.edit;

import unnamed.ScreenSize;

/**
 * The brush canvas's size on screen in pixels: the same thing as ScreenSize, under the name the
 * brush code gives it.
 */
public class DisplaySize extends ScreenSize {
    public DisplaySize(int width, int height) {
        super(width, height);
    }
}
