/*
 * setColor and setHasSelected store state and invalidate. onDraw fits a filled circle inside the
 * view, leaving room for a 2 dp ring, and shrinks the fill when selected so a gap shows between
 * fill and ring.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round colour swatch; when selected, a white ring is drawn around it.
 */
public class ColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasSelected;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** color is "#RRGGBB" or "#AARRGGBB". */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it can't read.
        fillPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = ringPaint.getStrokeWidth();
        // For a 48×48 px view at density 2, the ring is 4 px and the radius is 24 − 4 = 20. The
        // selected fill is 20 − 8 = 12, and the ring's stroke spans 18 to 22, leaving a 6 px gap.
        float radius = Math.min(cx, cy) - ring;
        canvas.drawCircle(cx, cy, hasSelected ? radius - 2 * ring : radius, fillPaint);
        if (hasSelected) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }
}
