/*
 * Records strokes in the shown picture's coordinates, each keeping the colour and size that were
 * current when it started, and replays them on any canvas. A stroke begins with startStroke, grows
 * through moveStroke, and draw renders it by shape. drawTo scales its canvas from the width and
 * height set here to the bitmap's size. prepare must run before drawing so the shared paint
 * strokes outlines.
 */
package com.showhp.screenrecorder.edit.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle strokes drawn over a picture shown at width x height: free lines (shape 0), arrows
 * (2), ovals (3) and rectangles (4), each in the colour and size chosen when it began. drawTo puts
 * them on a bitmap of any size.
 */
public class DoodleBrush {
    /**
     * The shown size; drawTo divides by it, so both must be set before saving.
     */
    private int width;
    private int height;
    private float brushSize = 10;
    private int brushColor = Color.RED;
    /**
     * Oldest first; undo and moveStroke work on the last one.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The end points bound ovals and rectangles and aim arrows; path collects every point for free
     * lines.
     */
    private static class Stroke {
        int shape;
        int color;
        float size;
        float startX;
        float startY;
        float endX;
        float endY;
        final Path path = new Path();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void initialize() {
        // Drops all strokes but keeps size, colour and shown size.
        strokes.clear();
    }

    public void prepare() {
        // Without these the Paint keeps its default fill style, and ovals, rectangles and paths
        // would be filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public boolean hasDrawing() {
        return !strokes.isEmpty();
    }

    /** Removes the last stroke; the strokes left, or -1 when there was none. */
    public int undo() {
        if (strokes.isEmpty()) {
            return -1;
        }
        strokes.remove(strokes.size() - 1);
        return strokes.size();
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void startStroke(int shape, float x, float y) {
        Stroke stroke = new Stroke();
        stroke.shape = shape;
        stroke.color = brushColor;
        stroke.size = brushSize;
        // Start and end coincide, so a tap with no move gives a zero-length stroke.
        stroke.startX = stroke.endX = x;
        stroke.startY = stroke.endY = y;
        stroke.path.moveTo(x, y);
        strokes.add(stroke);
    }

    public void moveStroke(float x, float y) {
        // Points that arrive before any startStroke are dropped.
        if (strokes.isEmpty()) {
            return;
        }
        Stroke stroke = strokes.get(strokes.size() - 1);
        stroke.path.lineTo(x, y);
        stroke.endX = x;
        stroke.endY = y;
    }

    /** Draws the strokes in the coordinates of the shown picture. */
    public void draw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.size);
            // Bounding box of the two ends, so ovals and rectangles come out the same whichever
            // way the finger dragged.
            float left = Math.min(stroke.startX, stroke.endX);
            float top = Math.min(stroke.startY, stroke.endY);
            float right = Math.max(stroke.startX, stroke.endX);
            float bottom = Math.max(stroke.startY, stroke.endY);
            switch (stroke.shape) {
                case 2:
                    canvas.drawLine(stroke.startX, stroke.startY, stroke.endX, stroke.endY, paint);
                    double angle = Math.atan2(stroke.endY - stroke.startY, stroke.endX - stroke.startX);
                    float head = stroke.size * 3;
                    // Two barbs, each 3 times the stroke size, at 150 degrees either side of the
                    // direction: from (0,0) to (100,0) at size 10 they end near (74, 15) and (74,
                    // -15).
                    for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                        canvas.drawLine(stroke.endX, stroke.endY, stroke.endX + head * (float) Math.cos(angle + side),
                                stroke.endY + head * (float) Math.sin(angle + side), paint);
                    }
                    break;
                case 3:
                    canvas.drawOval(left, top, right, bottom, paint);
                    break;
                case 4:
                    canvas.drawRect(left, top, right, bottom, paint);
                    break;
                // Shape 0 and any unknown shape draw the freehand path.
                default:
                    canvas.drawPath(stroke.path, paint);
                    break;
            }
        }
    }

    /** Draws the strokes onto bitmap (mutable), scaled from the shown size to the bitmap's. */
    public void drawTo(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // A picture shown at 540 x 960 and saved at 1080 x 1920 scales by 2, so a 10-pixel stroke
        // lands 20 pixels wide.
        canvas.scale(bitmap.getWidth() / (float) width, bitmap.getHeight() / (float) height);
        draw(canvas);
    }
}
