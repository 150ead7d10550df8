/*
 * Lets the user paint pixelation onto the shown picture. prepare() must run after the drawable is
 * set, to build a blocky copy of its bitmap. While the brush is on, each touch gesture records a
 * stroke in view coordinates. onDraw paints those strokes with a shader over the blocky copy, so
 * each stroke shows the blocks beneath it. applyMosaic replays the same stroke list, scaled, onto
 * another bitmap, undo drops the last stroke, and the listener hears of each finished stroke.
 */
package com.showhp.screenrecorder.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture (stretched over the view) and, while the mosaic brush is on, pixelates it where
 * the finger goes, in strokes as wide as the brush size. applyMosaic puts the same strokes on a
 * bitmap of the same framing at any size.
 */
public class MosaicView extends AppCompatImageView {

    public interface OnAddMosaicListener {
        void onMosaicAdded();
    }

    /** Blocks across the picture's width. */
    private static final int BLOCKS = 40;

    /**
     * A recorded stroke keeps its path in view pixels and the brush width in force when it began,
     * so later brush changes leave it as drawn.
     */
    private static class Stroke {
        final Path path = new Path();
        float width;
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAddMosaicListener listener;
    private boolean mosaicEnabled;
    private float strokeWidth;
    /**
     * The blocky copy made by prepare(); while it is null, onDraw paints no strokes.
     */
    private Bitmap pixelated;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setOnAddMosaicListener(OnAddMosaicListener listener) {
        this.listener = listener;
    }

    public boolean hasMosaic() {
        return !strokes.isEmpty();
    }

    /** Makes the pixelated picture the strokes show. */
    public void prepare() {
        // Only a BitmapDrawable yields a bitmap to pixelate; with any other drawable, pixelated
        // keeps its old value.
        if (getDrawable() instanceof BitmapDrawable) {
            pixelated = pixelate(((BitmapDrawable) getDrawable()).getBitmap());
        }
    }

    /** Turns the mosaic brush on or off; size (0..100) sets its width. */
    public void setMosaicBrush(boolean enabled, int size) {
        mosaicEnabled = enabled;
        float density = getResources().getDisplayMetrics().density;
        // Width grows linearly with size, from 8 dp at 0 to 8 + 40 = 48 dp at 100; for example,
        // size 50 at density 2 gives (8 + 20) × 2 = 56 px.
        strokeWidth = (8 + size * 0.4f) * density;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Removes only the most recent stroke; with no strokes left, nothing changes and no
            // redraw is asked for.
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    private static Bitmap pixelate(Bitmap source) {
        // The block edge is the width over BLOCKS, at least 1 px. A 1200 px wide source gives 30
        // px blocks: it is scaled down to 40 px wide and back up without filtering, so each small
        // pixel becomes a 30 px square.
        int block = Math.max(1, source.getWidth() / BLOCKS);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / block),
                Math.max(1, source.getHeight() / block), false);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }

    /** A copy of bitmap (framed as this view's picture) with the mosaic strokes on it. */
    public Bitmap applyMosaic(Bitmap bitmap) {
        // Strokes go onto a mutable ARGB copy, so the caller's bitmap keeps its pixels.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Stroke points are in view pixels, so they are scaled by the ratio of bitmap size to view
        // size; a 1080 px bitmap under a 540 px view doubles every point.
        float scaleX = result.getWidth() / (float) getWidth();
        float scaleY = result.getHeight() / (float) getHeight();
        drawStrokes(new Canvas(result), pixelate(bitmap), scaleX, scaleY);
        return result;
    }

    private void drawStrokes(Canvas canvas, Bitmap pixels, float scaleX, float scaleY) {
        // The shader samples the pixelated bitmap at canvas coordinates, so a stroke shows the
        // blocks beneath where it is drawn; CLAMP repeats the edge pixels past the bitmap's
        // bounds.
        paint.setShader(new BitmapShader(pixels, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        for (Stroke stroke : strokes) {
            Path path = new Path();
            stroke.path.transform(matrix, path);
            // Width uses only the horizontal factor, so when the X and Y scales differ, stroke
            // thickness follows the X scale.
            paint.setStrokeWidth(stroke.width * scaleX);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pixelated == null || strokes.isEmpty()) {
            return;
        }
        canvas.save();
        // The canvas is scaled from bitmap space to view space while the strokes are first mapped
        // from view space into bitmap space. The two cancel for the paths, and the shader lines up
        // with the bitmap stretched over the view the way FIT_XY draws it.
        canvas.scale(getWidth() / (float) pixelated.getWidth(), getHeight() / (float) pixelated.getHeight());
        drawStrokes(canvas, pixelated, pixelated.getWidth() / (float) getWidth(), pixelated.getHeight() / (float) getHeight());
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the brush off, returning false lets the touch go to other handlers.
        if (!mosaicEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            // Each press starts a new stroke at the current width; moves and the lift extend the
            // last stroke.
            case MotionEvent.ACTION_DOWN:
                Stroke stroke = new Stroke();
                stroke.width = strokeWidth;
                stroke.path.moveTo(event.getX(), event.getY());
                strokes.add(stroke);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // This guard keeps a move or a lift from indexing an empty list.
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
                }
                // The listener hears once per stroke, on the lift.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onMosaicAdded();
                }
                break;
        }
        // Every handled event redraws, so the stroke shows as it grows.
        invalidate();
        return true;
    }
}
