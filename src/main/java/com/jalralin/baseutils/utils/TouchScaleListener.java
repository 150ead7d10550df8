/*
 * Press feedback for a view: it scales to 90% on ACTION_DOWN and back to full size on ACTION_UP or
 * ACTION_CANCEL. A gesture the system cancels therefore still restores the size.
 */
package com.jalralin.baseutils.utils;

import android.view.MotionEvent;
import android.view.View;

/** Shrinks a button a little while it is pressed; the touch still goes on to its click. */
public class TouchScaleListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
