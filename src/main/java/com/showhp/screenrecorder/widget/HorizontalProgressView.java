/*
 * Extends the app-compat seek bar so that, after the normal track and thumb are drawn, white dots
 * are painted over it at the fractions given to setClipDot, and each call replaces the whole list
 * and asks for a redraw.
 */
package com.showhp.screenrecorder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.List;

/**
 * A horizontal seek bar that can mark points along its track with dots, e.g. where one clip ends
 * and the next begins (each point a fraction 0..1 of the track).
 */
public class HorizontalProgressView extends AppCompatSeekBar {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> clipDots;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
    }

    /** The dots to draw, or null for none. */
    public void setClipDot(List<Float> dots) {
        // The list is held as given, not copied, so later changes to it show at the next redraw.
        clipDots = dots;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Dots are drawn after super so they sit on top of the track and thumb.
        super.onDraw(canvas);
        if (clipDots == null) {
            return;
        }
        int left = getPaddingLeft();
        // Width of the track between the paddings; a dot of 0.5 on a 300 px view with 20 px
        // padding each side lands at 20 + 260 × 0.5 = 150 px.
        int width = getWidth() - left - getPaddingRight();
        // A radius of 2 dp, converted through the screen density, keeps the dots the same physical
        // size on every screen.
        float radius = getResources().getDisplayMetrics().density * 2;
        for (Float dot : clipDots) {
            canvas.drawCircle(left + width * dot, getHeight() / 2f, radius, dotPaint);
        }
    }
}
