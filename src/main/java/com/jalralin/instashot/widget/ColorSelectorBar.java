/*
 * Turns horizontal touches on a bar into a color from Constants.SELECTOR_COLORS. Down and move
 * events map the x position to an equal-width slot, parse that slot's color string and notify the
 * listener, but only when the slot differs from the last one reported. Only the AttributeSet
 * constructor inflates the layout and registers the touch handler.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.showhp.screenrecorder.R;

public class ColorSelectorBar extends LinearLayout implements View.OnTouchListener {

    public interface OnColorPickListener {
        void onColorPicked(int color);
    }

    private OnColorPickListener colorSelectionListener;

    /**
     * Remembers the last reported slot and is never reset, so touching that same slot again later
     * reports nothing.
     */
    private int selectedIndex = -1;

    public ColorSelectorBar(Context context) {
        super(context);
    }

    public ColorSelectorBar(Context context, AttributeSet set) {
        super(context, set);

        setOnTouchListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.color_selector_bar, this);
    }

    public OnColorPickListener getColorSelectionListener() {
        return colorSelectionListener;
    }

    public void setColorSelectionListener(OnColorPickListener listener) {
        colorSelectionListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                notifyColorAt(event);
                break;
        }
        // Returning true consumes the gesture so that move events keep arriving.
        return true;
    }

    private void notifyColorAt(MotionEvent event) {
        if (colorSelectionListener == null) {
            return;
        }
        int selectedIndex = -1;
        final int w = getWidth();
        float x = event.getX();
        if (w > 0) {
            int length = com.jalralin.instashot.data.Constants.SELECTOR_COLORS.length;
            // Casting truncates toward zero: with width 500 and 10 colors, x = 260 gives 5.2, so
            // slot 5; x = -10 gives -0.2, so slot 0; x = -60 gives -1, which is rejected below.
            selectedIndex = (int) (x / w * length);
        }
        // Rejects touches left of the bar beyond one slot width, touches at or past the right
        // edge, and a zero width, where the index stays -1.
        if (selectedIndex < 0 || selectedIndex >= com.jalralin.instashot.data.Constants.SELECTOR_COLORS.length) {
            return;
        }
        if (selectedIndex == this.selectedIndex) {
            return;
        }

        this.selectedIndex = selectedIndex;
        int colorAt = Color.parseColor(com.jalralin.instashot.data.Constants.SELECTOR_COLORS[selectedIndex]);
        colorSelectionListener.onColorPicked(colorAt);
    }
}
