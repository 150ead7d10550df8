// Stand-in for the CircleProgressView library (at.grabner.circleprogress), written from its
// callers: a ring that fills clockwise from the top as the value goes from 0 to 100.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library, ignores the XML attributes it reads (colours, widths, maximum): the rim is
 * always light grey, the bar white.
 */
public class CircleProgressView extends View {
    private static final float MAX_VALUE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0f, 360f, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(bounds, -90f, 360f * value / MAX_VALUE, false, paint);
    }
}
