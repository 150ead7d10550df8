/*
 * setProgress and setIndeterminate store a value and invalidate. onDraw then draws one arc with a
 * 4 dp stroke: either an arc from 12 o'clock sized by progress, or a 90° arc that rotates with the
 * clock.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download ring: the arc of progress out of 100, or a turning quarter arc while indeterminate.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Starts indeterminate, so a new view spins until setIndeterminate(false) is called.
     */
    private boolean indeterminate = true;
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FD3A81"));
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so insetting by half its width keeps it inside
        // the view: 4 dp at density 3 is 12 px, an inset of 6.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indeterminate) {
            // The start angle comes from the clock and turns 360° every 1080 ms; at 1500 ms it is
            // 500 % 360 = 140°. Posting the next frame keeps it moving for as long as the view
            // stays indeterminate.
            canvas.drawArc(bounds, (System.currentTimeMillis() / 3) % 360, 90, false, paint);
            postInvalidateOnAnimation();
        } else {
            // Drawn clockwise from -90°, the top; float math keeps 33 as 118.8° instead of 118°.
            // Progress is not clamped, so values over 100 draw a full ring.
            canvas.drawArc(bounds, -90, progress * 360f / 100, false, paint);
        }
    }
}
