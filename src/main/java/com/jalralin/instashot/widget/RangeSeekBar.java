/*
 * Stores two listener interfaces, a single colour and a drag flag for a View. setSingleColor
 * invalidates so the next draw uses the new colour. setDragEnabled only records the flag for
 * getDragEnabled.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The range bar inside VideoCutBar: a selection from a minimum to a maximum value drawn in one
 * colour. Its listeners hear the changed range and the touch actions, each with a flag saying
 * which part is touched.
 */
public class RangeSeekBar extends View {
    private OnRangeSeekBarChangeListener changeListener;
    private OnRangeSeekBarActionListener actionListener;
    /**
     * 0 until set, which as an ARGB int is fully transparent.
     */
    private int singleColor;
    /**
     * Defaults to false, so dragging is off until setDragEnabled(true).
     */
    private boolean dragEnabled;

    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(int flag, long minValue, long maxValue);
    }

    public interface OnRangeSeekBarActionListener {
        /**
         * Gets the raw MotionEvent, so the listener reads the action and position itself.
         */
        void onRangeAction(MotionEvent event, int flag);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnRangeSeekBarActionListener(OnRangeSeekBarActionListener listener) {
        this.actionListener = listener;
    }

    public void setSingleColor(int color) {
        this.singleColor = color;
        invalidate();
    }

    public boolean getDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }
}
