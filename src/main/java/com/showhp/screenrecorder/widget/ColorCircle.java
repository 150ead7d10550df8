/*
 * Draws a dot of the colour read once from its attributes, falling back to red. When selected, it
 * paints a full circle of the outside colour beneath the dot, so a ring shows around it.
 */
package com.showhp.screenrecorder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.showhp.screenrecorder.R;

/**
 * A colour choice of the brush: a dot of its colour (app:cc_color), ringed in the outside colour
 * while selected.
 */
public class ColorCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Final: set in the constructor only and returned by getColor.
     */
    private final int color;
    private int outSideColor = Color.WHITE;
    private boolean selected;

    public ColorCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorCircle);
        color = a.getColor(R.styleable.ColorCircle_cc_color, Color.RED);
        a.recycle();
    }

    public void setOutSideColor(int color) {
        outSideColor = color;
        invalidate();
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The ring is the part of the outer circle the dot leaves uncovered.
        if (selected) {
            paint.setColor(outSideColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        paint.setColor(color);
        // The dot takes 70% of the radius: in a 40-pixel view the outer radius is 20, the dot 14,
        // and the ring 6 pixels wide.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.7f, paint);
    }
}
