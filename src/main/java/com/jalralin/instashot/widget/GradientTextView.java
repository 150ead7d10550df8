/*
 * Draws text with a linear gradient shader instead of a flat color. Colors, angle and direction
 * are read from styled attributes at construction. The shader is built in onSizeChanged once the
 * view has a size, and setTextColor(int[]) rebuilds it when colors change after layout.
 * computeGradientPoints turns the size plus a direction or an angle into the gradient line, and
 * isValidColorArray decides whether a gradient is used at all.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.showhp.screenrecorder.R;

public class GradientTextView extends AppCompatTextView {

    private static final String TAG = "GradientTextView";

    private GradientDirection gradientDirection;
    /**
     * The two default colors are equal, which isValidColorArray rejects, so no shader is set until
     * a differing array arrives.
     */
    private int[] gradientColors = new int[] {Color.WHITE, Color.WHITE};

    private int gradientAngle = 0;

    public GradientTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // When the colors are invalid, any shader set earlier stays in place.
        if (isValidColorArray(gradientColors)) {
            int dw = w, dh = h;
            int[] position = computeGradientPoints(dw, dh);
            LinearGradient gradient = new LinearGradient(
                    position[0], position[1], position[2], position[3], gradientColors, null, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
    }

    /**
     * Returns x0, y0, x1, y1 of the gradient line. For example, RIGHT at 200x50 gives (0,0) to
     * (200,0), so the first color sits on the left edge. Without a direction the line follows the
     * gradient angle, using the same angle convention as GradientDirection.
     */
    private int[] computeGradientPoints(int w, int h) {
        int angle = this.gradientAngle;

        // A direction, when set, takes priority over the angle.
        if (gradientDirection != null) {
            switch (gradientDirection) {
                case TOP: return new int[] {0, h, 0, 0};
                case RIGHT: return new int[] {0, 0, w, 0};
                case BOTTOM: return new int[] {0, 0, 0, h};
                default: return new int[] {w, 0, 0, 0};
            }
        }
        double rad = Math.toRadians(angle);
        int cx = w / 2, cy = h / 2;
        // Scales the angle's unit vector by half the width and height around the center. For
        // example, angle 90 at 200x50 gives dx 0 and dy 25, a line from (100,50) to (100,0) with
        // the first color at the bottom, as TOP does.
        int dx = (int) Math.round(Math.cos(rad) * w / 2);
        int dy = (int) Math.round(Math.sin(rad) * h / 2);
        return new int[] {cx + dx, cy + dy, cx - dx, cy - dy};
    }

    private boolean isValidColorArray(int[] gradientColors) {
        // Needs at least two colors with the first two different; {RED, RED, BLUE} fails even
        // though it has a third color.
        return gradientColors != null
                && gradientColors.length >= 2
                && gradientColors[0] != gradientColors[1];
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        try {
            // Index 0 is a color-array resource; 0 means none and keeps the default colors.
            int colorsResId = typedArray.getResourceId(0, 0);
            if(colorsResId != 0) gradientColors = getResources().getIntArray(colorsResId);

            if(typedArray.hasValue(2)) {
                int orientation = typedArray.getInt(2, 0);
                // The integer maps to the enum by ordinal: 0 LEFT, 1 TOP, 2 RIGHT, 3 BOTTOM. Any
                // other value throws, the empty catch drops it, and the angle read below is
                // skipped.
                gradientDirection = GradientDirection.values()[orientation];
            }

            if(typedArray.hasValue(1)) {
                gradientAngle = typedArray.getInt(1, 0);
            }

        } catch (Exception x) {
        } finally {
            // Recycling in finally releases the TypedArray even when parsing throws.
            typedArray.recycle();
        }
    }

    public enum GradientDirection {
        LEFT(0), TOP(90), RIGHT(180), BOTTOM(270);

        int angle = 0;

        GradientDirection(int angle) {
            this.angle = angle;
        }
    }

    public void setTextColor(int[] colors) {
        // Null and single-color arrays are ignored, leaving the current colors and shader.
        if(colors == null || colors.length <= 1){
            return;
        }
        gradientColors = colors;

        if (isValidColorArray(gradientColors)) {
            // Before layout the size is 0, so only the colors are stored and onSizeChanged builds
            // the shader later.
            if (getWidth() > 0 && getHeight() > 0) {
                int[] position = computeGradientPoints(getWidth(), getHeight());
                LinearGradient gradient = new LinearGradient(
                        position[0], position[1], position[2], position[3], gradientColors, null, Shader.TileMode.CLAMP);
                getPaint().setShader(gradient);
            }
        } else {
            // Equal first two colors clear the shader and fall back to the TextView int overload
            // with the first color.
            getPaint().setShader(null);
            // use first color
            setTextColor(colors[0]);
        }

        // Schedules a redraw on the next animation frame so the new shader or color appears.
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
