/*
 * Each draw builds a fresh paint and path from the property's current background colours and
 * opacity, so any change to the property shows on the next draw. The points array must hold at
 * least eight values, and the colours must be non-empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * Draws the background texture of a text style: the quad of the four corner points (x,y pairs,
 * clockwise from top-left), filled left to right with the background colours at the opacity.
 */
public class TextureRenderer {
    private final TextProperty property;
    private final float[] points;

    public TextureRenderer(TextProperty property, float[] points) {
        this.property = property;
        this.points = points;
    }

    public void draw(Canvas canvas) {
        int[] colors = property.getBackgroundColors();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient runs along the top edge, from the first corner to the second, with evenly
        // spaced stops because positions are null.
        if (colors.length > 1) {
            paint.setShader(new LinearGradient(points[0], points[1], points[2], points[3], colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(colors[0]);
        }
        // Set after the colour, because setColor also replaces alpha, so the opacity must come
        // last to take effect.
        paint.setAlpha(property.getOpacity());
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        path.lineTo(points[4], points[5]);
        path.lineTo(points[6], points[7]);
        path.close();
        canvas.drawPath(path, paint);
    }
}
