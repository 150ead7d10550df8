/*
 * DoodleView asks shouldIgnoreTouch on each touch and calls onBrushHandled when a stroke ends.
 */
package com.showhp.screenrecorder.edit.brush;

/**
 * Told by the doodle view when a stroke was drawn; may keep the view from taking touches.
 */
public interface OnHandleBrushListener {
    void onBrushHandled();

    boolean shouldIgnoreTouch();
}
