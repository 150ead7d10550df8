/*
 * Maps seek bar progress linearly to a size in dp and draws a filled dot of that diameter,
 * converted to pixels at draw time.
 */
package com.showhp.screenrecorder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush size preview: a dot of the brush colour as wide as the size the seek bar's progress
 * (0..100) gives, from 2 to 30 dp.
 */
public class CircleBrushSize extends View {
    private static final float MIN_SIZE = 2;
    private static final float MAX_SIZE = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at the midpoint, 16 dp, the same as progress 50.
     */
    private float currentSize = MIN_SIZE + (MAX_SIZE - MIN_SIZE) / 2;

    public CircleBrushSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    /** The brush size in dp. */
    public float getCurrentSize() {
        return currentSize;
    }

    public void setInternalColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        // Progress 25 gives 2 + 28 * 0.25 = 9 dp.
        currentSize = MIN_SIZE + (MAX_SIZE - MIN_SIZE) * progress / 100f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the diameter in pixels: 16 dp at density 2 is a radius of 16 pixels.
        float radius = currentSize * getResources().getDisplayMetrics().density / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
