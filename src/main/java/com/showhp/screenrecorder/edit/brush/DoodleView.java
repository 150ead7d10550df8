/*
 * Feeds touch events into the brush BrushHolder holds and redraws it. Touches are refused while
 * canDraw is false, no brush is set or the listener asks to ignore them. Otherwise down starts a
 * stroke, move extends it, and up or cancel adds the last point and tells the listener.
 */
package com.showhp.screenrecorder.edit.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.showhp.screenrecorder.edit.BrushHolder;
import com.showhp.screenrecorder.utils.PreferenceUtils;

/**
 * Takes the finger's strokes for the current doodle brush and shows them. With shape change
 * supported, each stroke takes the shape the brush panel stored ("CurrentBrushShape"); while it
 * cannot draw, touches go through to the view below.
 */
public class DoodleView extends View {
    private OnHandleBrushListener listener;
    private boolean supportChangeShapeBrush;
    private boolean canDraw;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHandleBrushListener(OnHandleBrushListener listener) {
        this.listener = listener;
    }

    public void setSupportChangeShapeBrush(boolean support) {
        supportChangeShapeBrush = support;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read on every event, so a brush swapped or cleared mid-stroke takes effect at once.
        DoodleBrush brush = BrushHolder.getCurrent();
        if (!canDraw || brush == null || (listener != null && listener.shouldIgnoreTouch())) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The shape is read only on down, so it stays fixed for the whole stroke; without
                // shape change every stroke is freehand (0).
                int shape = supportChangeShapeBrush
                        ? PreferenceUtils.getPreferences(getContext()).getInt("CurrentBrushShape", 0) : 0;
                brush.startStroke(shape, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                brush.moveStroke(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                brush.moveStroke(event.getX(), event.getY());
                if (listener != null) {
                    listener.onBrushHandled();
                }
                break;
        }
        // Every accepted event, including pointer events no case handles, triggers a redraw and is
        // consumed.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DoodleBrush brush = BrushHolder.getCurrent();
        if (brush != null) {
            brush.draw(canvas);
        }
    }
}
