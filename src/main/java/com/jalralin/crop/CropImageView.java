/*
 * Holds a crop frame in image pixels and draws it over the image, fitted and centred in the view,
 * with the area outside dimmed. applyCropParams sets the image size, the bitmap and a starting
 * frame. setCropMode replaces the frame with the largest centred frame of its shape. Touches are
 * turned into image pixels by dividing by the fit scale: down picks a corner or the inside, move
 * resizes or moves the frame within the image, and any other action ends the gesture.
 * getCropResult reports the frame as fractions of the image.
 */
package com.jalralin.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.CropInfo;
import unnamed.CropParams;

/**
 * A crop frame over an image of a known pixel size. The crop mode fixes the frame's shape
 * (1 free, 2 1:1, 3 4:5, 4 2:3, 5 3:2, 6 3:4, 7 4:3, 8 1:2, 9 2:1, 10 16:9, 11 9:16, 13 5:4); a
 * new shape gives the largest centred frame of it. A finger inside the frame moves it, near a
 * corner resizes it (keeping a fixed shape). The frame is kept in image pixels.
 */
public class CropImageView extends AppCompatImageView {
    /** Width and height of each crop mode; {0, 0} is free. */
    private static final int[][] MODES = {{0, 0}, {0, 0}, {1, 1}, {4, 5}, {2, 3}, {3, 2}, {3, 4}, {4, 3},
            {1, 2}, {2, 1}, {16, 9}, {9, 16}, {0, 0}, {5, 4}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Image size in pixels, 0 until applyCropParams; drawing, touches and the result all do
     * nothing until both are positive.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Starts at 1, free.
     */
    private int cropMode = 1;
    private final RectF cropRect = new RectF();
    /**
     * Set by setReset and cleared by the next applyCropParams once it has restored the full-image
     * frame.
     */
    private boolean reset;
    /**
     * What the current gesture drags: 0 to 3 a corner, 4 the whole frame, -1 nothing; set on down
     * and cleared on up or cancel.
     */
    private int dragCorner = -1;
    /**
     * Last touch position in view pixels; each move applies the difference from it.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The crop mode of a width:height shape; 1 (free) for a shape not listed. */
    public static int getCropMode(int width, int height) {
        // Starts at 2, past the two free entries: 4:3 gives 7, and 7:5, which is not listed, gives
        // 1.
        for (int mode = 2; mode < MODES.length; mode++) {
            if (MODES[mode][0] == width && MODES[mode][1] == height) {
                return mode;
            }
        }
        return 1;
    }

    /** The next applyCropParams starts afresh rather than keeping the current frame. */
    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /** Crops params' image; cropRect (image pixels) is the starting frame, null the whole image. */
    public void applyCropParams(CropParams params, int cropMode, @Nullable RectF cropRect) {
        imageWidth = params.width;
        imageHeight = params.height;
        setImageBitmap(params.bitmap);
        // The full image is the start when a reset was asked for or no frame is held yet, as on
        // the first call; otherwise the earlier frame carries over.
        if (reset || this.cropRect.isEmpty()) {
            this.cropRect.set(0, 0, imageWidth, imageHeight);
            reset = false;
        }
        if (cropRect != null) {
            // A given frame is taken as it is; the mode is stored but not applied, so the frame is
            // not reshaped to it.
            this.cropRect.set(cropRect);
            this.cropMode = cropMode;
            invalidate();
        } else {
            // Without a frame the mode decides it: a fixed shape is recomputed, while free keeps
            // the carried-over frame.
            setCropMode(cropMode);
        }
    }

    /** The photo crop's name for applyCropParams. */
    public void setCropInfo(CropInfo info, int cropMode, @Nullable RectF cropRect) {
        applyCropParams(info, cropMode, cropRect);
    }

    public void setCropMode(int mode) {
        // Modes out of range fall back to 1, free.
        cropMode = mode >= 0 && mode < MODES.length ? mode : 1;
        int[] shape = MODES[cropMode];
        if (shape[0] > 0) {
            // This is the largest frame of the shape that fits. Example: a 1000x800 image in 16:9
            // gives width min(1000, 800*16/9 = 1422.2) = 1000 and height 562.5, with top (800 -
            // 562.5)/2 = 118.75.
            float width = Math.min(imageWidth, imageHeight * shape[0] / (float) shape[1]);
            float height = width * shape[1] / shape[0];
            cropRect.set((imageWidth - width) / 2, (imageHeight - height) / 2,
                    (imageWidth + width) / 2, (imageHeight + height) / 2);
        } else if (cropRect.isEmpty()) {
            // In free mode only an empty frame is replaced by the whole image.
            cropRect.set(0, 0, imageWidth, imageHeight);
        }
        invalidate();
    }

    public CropResult getCropResult() {
        // Null until an image size is known, which also avoids dividing by zero.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        CropResult result = new CropResult();
        // Edges are divided by the image size. Example: in a 1000x800 image, a frame from 100 to
        // 600 across and 80 to 480 down gives left 0.1, right 0.6, width 0.5, top 0.1, bottom 0.6.
        result.left = result.x = cropRect.left / imageWidth;
        result.top = result.y = cropRect.top / imageHeight;
        result.right = cropRect.right / imageWidth;
        result.bottom = cropRect.bottom / imageHeight;
        result.width = result.right - result.left;
        result.height = result.bottom - result.top;
        // The ratio is in pixels, not fractions: that frame gives 500/400 = 1.25. rotation is
        // never set here and stays 0.
        result.cropRatio = cropRect.width() / cropRect.height();
        return result;
    }

    /** Image pixels to view pixels: the image fitted and centred in the view. */
    private float scale() {
        // The smaller ratio makes the whole image fit: a 1000x800 image in a 500x500 view gives
        // 0.5.
        return Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
    }

    private RectF toView(RectF rect) {
        float scale = scale();
        // These offsets centre the fitted image: in that example 500 - 1000*0.5 = 0 across and
        // (500 - 400)/2 = 50 down.
        float dx = (getWidth() - imageWidth * scale) / 2;
        float dy = (getHeight() - imageHeight * scale) / 2;
        return new RectF(dx + rect.left * scale, dy + rect.top * scale, dx + rect.right * scale, dy + rect.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        RectF frame = toView(cropRect);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four rectangles dim the areas above, below, left and right of the frame, leaving the
        // frame itself clear.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // A 2dp stroke, converted to pixels by the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image size the view does not take the gesture.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return false;
        }
        float scale = scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are hit-tested against the frame in view pixels.
                dragCorner = findCorner(toView(cropRect), event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger's movement since the last event, turned into image pixels by dividing
                // by the fit scale.
                drag((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                invalidate();
                break;
            default:
                // Up, cancel and every other action end the gesture.
                dragCorner = -1;
                break;
        }
        // Recorded after every event so the next move is relative to this one; returning true
        // keeps the rest of the gesture coming to this view.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** 0..3 a corner (left-top, right-top, right-bottom, left-bottom) within 24dp, 4 inside, -1 none. */
    private int findCorner(RectF frame, float x, float y) {
        // The 24dp slop is in pixels. Corners are tried in order, so on a frame smaller than the
        // slop the first matching corner wins.
        float slop = 24 * getResources().getDisplayMetrics().density;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) {
                return i;
            }
        }
        // A touch inside the frame but away from the corners moves it; a touch outside gives -1
        // and the gesture is ignored.
        return frame.contains(x, y) ? 4 : -1;
    }

    private void drag(float dx, float dy) {
        if (dragCorner == 4) {
            // A move is clamped so the frame stays within the image rather than being refused:
            // with left at 20, dx = -50 becomes -20.
            dx = Math.max(-cropRect.left, Math.min(imageWidth - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(imageHeight - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        if (dragCorner < 0) {
            return;
        }
        // The resize is built on a copy and kept only if it passes the checks below.
        RectF next = new RectF(cropRect);
        // Corners 0 and 3 move the left edge; corners 0 and 1 move the top edge.
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        int[] shape = MODES[cropMode];
        if (shape[0] > 0) {
            // A fixed shape follows the finger across and keeps its shape down.
            dy = (left == top ? dx : -dx) * shape[1] / shape[0];
        }
        // Example in 4:3: at the right-bottom corner (2), dx = 40 gives dy = 40*3/4 = 30. At the
        // right-top corner (1), dy is -30, so the frame grows up as it grows right and keeps its
        // shape.
        if (left) next.left += dx; else next.right += dx;
        if (top) next.top += dy; else next.bottom += dy;
        // A tenth of the image's shorter side is the smallest edge allowed.
        float min = Math.min(imageWidth, imageHeight) / 10f;
        // A step that would leave the image or go under the minimum is dropped whole, so the frame
        // stops short rather than partly sticking to an edge.
        if (next.left >= 0 && next.top >= 0 && next.right <= imageWidth && next.bottom <= imageHeight
                && next.width() >= min && next.height() >= min) {
            cropRect.set(next);
        }
    }
}
