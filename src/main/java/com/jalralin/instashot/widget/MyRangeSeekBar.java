/*
 * A horizontal range picker view with two draggable thumbs that report track fractions to an
 * OnSeekBarChangeListener. onTouchEvent picks a thumb on down, moves it on each move, and clears
 * the touch state on up or cancel. Holding a thumb still for 500 ms widens the content to
 * zoomScale times the view width and sets scrollOffset. Dragging within sidePadding of either edge
 * then scrolls it in 16 ms steps on the view's Handler. onDraw turns the shared progress,
 * controlWidth and scrollOffset into screen pixels, then draws the subclass content, the dimmed
 * outer ranges, the thumbs and the highlight bars.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.DensityUtils;

import unnamed.RangeSeekBar;

public class MyRangeSeekBar extends View implements RangeSeekBar
{
    /**
     * Null until setOnSeekBarChangeListener is called; the notify methods skip the callback while
     * it is null.
     */
    protected RangeSeekBar.OnSeekBarChangeListener listener;
    protected int verticalPadding;
    protected int sidePadding;
    /**
     * Width in pixels of the whole scrollable content. It equals the view width when not zoomed
     * and zoomScale times it when zoomed. The track spans it minus sidePadding on each side.
     */
    protected int controlWidth;
    protected float zoomScale;
    /**
     * Pixels the content is shifted left. Content x minus this gives screen x, and touch x plus
     * this gives content x.
     */
    protected int scrollOffset;
    /**
     * Runs updateScrollState, which applies the zoom after the finger has rested for the debounce
     * delay.
     */
    protected Runnable delayRunnable;
    /**
     * Screen x of the left thumb from the last onDraw, with scrollOffset already subtracted;
     * getPressedThumbPosition reads it.
     */
    protected int leftThumbPosition;
    protected int rightThumbPosition;
    /**
     * Runs onScrollStep; it reposts itself every 16 ms while a thumb stays pressed at an edge.
     */
    protected Runnable scrollRunnable;
    protected int highlightWidth;
    protected int thumbWidth;
    // 0 = none, 1 = left thumb, 2 = right thumb, 3 = range window
    private int pressedThumb;
    private int cornerRadius;
    private Matrix rotateMatrix;
    private Bitmap backwardBitmap;
    /**
     * Fraction of the track at the left thumb. The setters store it without clamping.
     */
    protected float leftProgress = 0.0F;
    protected float rightProgress = 1.0F;
    /**
     * Anchor x for measuring drag distance. onDragMove moves it each time the finger travels more
     * than 2 dp.
     */
    protected float touchDownX = 0.0F;
    /**
     * Pixels scrolled per elapsed 16 ms frame during edge auto-scroll (3 dp).
     */
    protected int scrollStep = 0;
    /**
     * Either -scrollStep or +scrollStep. clampScrollOffset also reads its sign to choose the
     * bound.
     */
    protected int scrollDirection = 0;
    /**
     * Last raw touch x. applyScrollStep reuses it from the runnable, so the thumb keeps following
     * a finger that is held still at an edge.
     */
    protected float touchX = 0.0F;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Zero means auto-scroll is idle. A non-zero value is the time already consumed in whole 16 ms
     * frames.
     */
    private long lastScrollTime = 0L;
    /**
     * Minimum allowed rightProgress minus leftProgress. The move methods push the moving thumb
     * back to keep this gap.
     */
    protected float minGap = 0.0F;
    
    public MyRangeSeekBar(final Context context) {
        super(context);
        this.initialize(context);
    }
    
    public MyRangeSeekBar(final Context context, @Nullable final AttributeSet set) {
        super(context, set);
        // Attributes are read before initialize, so anything initialize assigns overwrites the
        // same fields.
        this.readAttributes(set, 0);
        this.initialize(context);
    }
    
    public MyRangeSeekBar(final Context context, @Nullable final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.readAttributes(set, defStyleAttr);
        this.initialize(context);
    }
    
    protected void initialize(final Context context) {
        this.cornerRadius = DensityUtils.dpToPx(context, 2.0f);
        // The highlight bars extend this far past each thumb, twice the corner radius.
        this.highlightWidth = this.cornerRadius << 1;
        this.thumbWidth = DensityUtils.dpToPx(context, 16.0f);
        this.verticalPadding = this.cornerRadius;
        // The track is inset by two thumb widths on each side. This leaves room for the thumbs
        // drawn outside the selection and defines the edge zones that trigger auto-scroll.
        this.sidePadding = this.thumbWidth << 1;
        this.zoomScale = 1.0f;
        this.scrollOffset = 0;
        this.scrollStep = DensityUtils.dpToPx(context, 3.0f);
        this.delayRunnable = (() -> this.updateScrollState());
        this.scrollRunnable = (() -> this.onScrollStep());
        this.backwardBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_backward);
        this.rotateMatrix = new Matrix();
    }
    
    private void updateScrollState() {
        // Zoom example: a view width of 1000 and zoomScale 3 give controlWidth 3000. With
        // leftProgress 0.4 the offset becomes 2000 * 0.4 = 800, so the dragged thumb stays near
        // the same screen x after the zoom.
        this.controlWidth = (int)(this.getMeasuredWidth() * this.zoomScale);
        ViewCompat.postInvalidateOnAnimation(this);
        final int pressedThumb = this.pressedThumb;
        if (pressedThumb == 1) {
            this.scrollOffset = (int)((this.controlWidth - this.getMeasuredWidth()) * this.leftProgress);
        }
        else if (pressedThumb == 2) {
            this.scrollOffset = (int)((this.controlWidth - this.getMeasuredWidth()) * this.rightProgress);
        }
    }
    
    /**
     * Each tick applies the scroll due so far and schedules the next tick only while a thumb is
     * still held. The loop therefore ends on its own after finishTouch clears pressedThumb.
     */
    private void onScrollStep() {
        this.applyScrollStep();
        final int pressedThumb = this.pressedThumb;
        if (pressedThumb == 1 || pressedThumb == 2) {
            this.scheduleScrollStep();
        }
    }
    
    private void applyScrollStep() {
        final int pressedThumb = this.pressedThumb;
        if (pressedThumb != 1 && pressedThumb != 2) {
            return;
        }
        final long elapsed = System.currentTimeMillis() - this.lastScrollTime;
        // Throttles steps to one per 16 ms frame, however often touch moves and the runnable call
        // in.
        if (elapsed < 16L) {
            return;
        }
        final int controlWidth = this.controlWidth;
        final int sidePadding = this.sidePadding;
        final float trackWidth = controlWidth - sidePadding * 2;
        final int leftThumbX = sidePadding + (int)(this.leftProgress * trackWidth);
        final int rightThumbX = sidePadding + (int)(this.rightProgress * trackWidth);
        final long direction = this.scrollDirection;
        final long frames = elapsed / 16L;
        // Example: 40 ms elapsed gives 2 frames, so delta is 2 * scrollStep. lastScrollTime then
        // advances by 32 ms, and the leftover 8 ms counts toward the next step.
        final int delta = (int)(direction * frames);
        if (pressedThumb == 1) {
            this.scrollOffset = this.clampScrollOffset(this.scrollOffset + delta, true);
            // The thumb is re-placed at the held finger's content position, so it travels with the
            // scrolled content.
            this.moveDraggedThumb(this.touchX + this.scrollOffset, trackWidth, leftThumbX, rightThumbX);
        }
        else if (pressedThumb == 2) {
            this.scrollOffset = this.clampScrollOffset(this.scrollOffset + delta, false);
            this.moveDraggedThumb(this.touchX + this.scrollOffset, trackWidth, leftThumbX, rightThumbX);
        }
        this.lastScrollTime += frames * 16L;
    }
    
    private void scheduleScrollUpdate() {
        final Handler handler = this.getHandler();
        if (handler != null) {
            // Removing before posting makes this a debounce: each call restarts the 500 ms wait.
            // Without a Handler (view not attached) nothing is scheduled.
            handler.removeCallbacks(this.delayRunnable);
            handler.postDelayed(this.delayRunnable, 500L);
        }
    }
    
    private void scheduleScrollStep() {
        final Handler handler = this.getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.scrollRunnable);
            // Keeps at most one pending scroll tick.
            handler.postDelayed(this.scrollRunnable, 16L);
        }
    }
    
    public float getLeftProgress() {
        return this.leftProgress;
    }
    
    public void setLeftProgress(final float leftProgress) {
        this.leftProgress = leftProgress;
        this.invalidate();
    }
    
    public void setRightProgress(final float rightProgress) {
        this.rightProgress = rightProgress;
        this.invalidate();
    }
    
    public void setControlWidth(final int controlWidth) {
        // updateScrollState, resetScroll and onDraw (when the value is not positive) can overwrite
        // this.
        this.controlWidth = controlWidth;
    }
    
    public float getRightProgress() {
        return this.rightProgress;
    }
    
    /**
     * The thumb pixels are computed from the state before this event.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (motionEvent == null) {
            return true;
        }
        final int controlWidth = this.controlWidth;
        final int sidePadding = this.sidePadding;
        // Thumb x values here are in content coordinates, without scrollOffset; raw touch x is
        // therefore shifted by scrollOffset before comparison.
        final float trackWidth = controlWidth - sidePadding * 2;
        final int leftThumbX = sidePadding + (int)(this.leftProgress * trackWidth);
        final int rightThumbX = sidePadding + (int)(this.rightProgress * trackWidth);
        this.touchX = motionEvent.getX();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.touchDownX = motionEvent.getX();
                // The base isTouchOnThumb always returns false, so window mode 3 is entered only
                // when a subclass overrides it.
                if (this.isTouchOnThumb(this.touchDownX)) {
                    this.pressedThumb = 3;
                    this.notifyStartTrackingTouch();
                    // This call uses the raw x. The break then falls through to moveDraggedThumb
                    // below, which reports the window position again with scrollOffset added.
                    this.moveWindowTo(trackWidth, this.touchDownX);
                    ViewCompat.postInvalidateOnAnimation(this);
                    break;
                }
                // Starts the 500 ms wait for zoom. A finger that holds a thumb without moving more
                // than 2 dp zooms in.
                this.scheduleScrollUpdate();
                return this.selectNearestThumb(motionEvent.getX() + this.scrollOffset, trackWidth, leftThumbX, rightThumbX);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Dragging a thumb may have zoomed or scrolled the content, so releasing restores
                // the unzoomed layout; window mode leaves it as is.
                if (this.pressedThumb != 3) {
                    this.resetScroll();
                }
                return this.finishTouch();
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            default: {
                // Other actions, such as extra pointers, are consumed without changing state.
                return true;
            }
        }
        if (this.pressedThumb != 3) {
            this.onDragMove(motionEvent.getX());
            // Edge auto-scroll applies only to thumb drags, not to window mode.
            this.updateAutoScroll(motionEvent.getX());
        }
        return this.moveDraggedThumb(motionEvent.getX() + this.scrollOffset, trackWidth, leftThumbX, rightThumbX);
    }
    
    private void updateAutoScroll(final float x) {
        if (x < this.sidePadding) {
            if (this.lastScrollTime == 0L) {
                this.lastScrollTime = System.currentTimeMillis();
            }
            this.scrollDirection = -this.scrollStep;
            this.applyScrollStep();
            this.scheduleScrollStep();
        }
        else if (x > this.getMeasuredWidth() - this.sidePadding) {
            if (this.lastScrollTime == 0L) {
                this.lastScrollTime = System.currentTimeMillis();
            }
            this.scrollDirection = this.scrollStep;
            this.scheduleScrollStep();
            this.applyScrollStep();
        }
        else {
            // Leaving both edge zones stops the tick loop and resets the timer, so the next edge
            // entry starts timing fresh.
            final Handler handler = this.getHandler();
            if (handler != null) {
                handler.removeCallbacks(this.scrollRunnable);
            }
            this.lastScrollTime = 0L;
        }
    }
    
    /**
     * leftThumb is true for the left thumb. Scrolling back stops at 0 for the left thumb and at
     * the left thumb's pixel for the right thumb. Scrolling forward stops one view width before the right
     * thumb for the left thumb, and at the track end for the right thumb.
     */
    private int clampScrollOffset(final int offset, final boolean leftThumb) {
        final int controlWidth = this.controlWidth;
        final int sidePadding = this.sidePadding;
        // Example: controlWidth 3000, view width 1000, sidePadding 0, rightProgress 0.8 gives a
        // right thumb at 2400. Moving forward, the left thumb's offset then caps at 1400.
        final int rightThumbX = sidePadding + (int)((controlWidth - sidePadding * 2) * this.rightProgress);
        if (leftThumb) {
            if (this.scrollDirection < 0) {
                return Math.max(0, offset);
            }
            return Math.max(0, Math.min(rightThumbX - this.getMeasuredWidth(), offset));
        }
        else {
            final int leftThumbX = sidePadding + (int)((controlWidth - sidePadding * 2) * this.leftProgress);
            if (this.scrollDirection < 0) {
                return Math.max(leftThumbX, offset);
            }
            // For the right thumb the forward cap is controlWidth minus view width, 2000 in the
            // example above. With no zoom this is 0.
            return Math.min(this.controlWidth - this.getMeasuredWidth(), offset);
        }
    }
    
    private void onDragMove(final float x) {
        // Once zoomed, further movement no longer restarts the zoom timer.
        if (this.controlWidth > this.getMeasuredWidth()) {
            return;
        }
        // Small jitters within 2 dp keep the original timer running, so zoom waits for a real 500
        // ms rest.
        if (Math.abs(this.touchDownX - x) > DensityUtils.dpToPx(this.getContext(), 2.0f)) {
            this.touchDownX = x;
            this.scheduleScrollUpdate();
        }
    }
    
    private void resetScroll() {
        final Handler handler = this.getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.delayRunnable);
        }
        // Undoes the zoom: the content returns to the view width with no shift, and any pending
        // delayed zoom is cancelled.
        this.controlWidth = this.getMeasuredWidth();
        this.scrollOffset = 0;
        ViewCompat.postInvalidateOnAnimation(this);
    }
    
    private boolean selectNearestThumb(final float x, final float trackWidth, final float leftThumbX, final float rightThumbX) {
        final float leftDistance = Math.abs(x - leftThumbX);
        final float rightDistance = Math.abs(x - rightThumbX);
        // With both thumbs at the far right only the left thumb can move, so it wins there even on
        // a tie.
        if (leftDistance < rightDistance || (this.leftProgress >= 1.0f && this.rightProgress >= 1.0f)) {
            this.pressedThumb = 1;
            this.notifyStartTrackingTouch();
            this.moveLeftThumb(trackWidth, rightThumbX, x);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        // Likewise, with both thumbs at 0 only the right thumb can move, so it is chosen.
        if (leftDistance > rightDistance || (this.leftProgress <= 0.0f && this.rightProgress <= 0.0f)) {
            this.pressedThumb = 2;
            this.notifyStartTrackingTouch();
            this.moveRightThumb(trackWidth, leftThumbX, x);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        // An equal distance usually means the thumbs overlap. A touch left of them takes the left
        // thumb; a touch on or right of them takes the right thumb. The method returns true in
        // every case, so the gesture is always consumed.
        if (leftDistance == rightDistance) {
            if (x < leftThumbX) {
                this.pressedThumb = 1;
                this.notifyStartTrackingTouch();
                this.moveLeftThumb(trackWidth, rightThumbX, x);
                ViewCompat.postInvalidateOnAnimation(this);
                return true;
            }
            if (x >= leftThumbX) {
                this.pressedThumb = 2;
                this.notifyStartTrackingTouch();
                this.moveRightThumb(trackWidth, leftThumbX, x);
                ViewCompat.postInvalidateOnAnimation(this);
                return true;
            }
        }
        return true;
    }
    
    private boolean finishTouch() {
        // The stop callback fires before pressedThumb is cleared, so the listener still learns
        // which thumb or mode was released.
        this.notifyStopTrackingTouch();
        this.pressedThumb = 0;
        return true;
    }
    
    private boolean moveDraggedThumb(final float x, final float trackWidth, final float leftThumbX, final float rightThumbX) {
        final int pressedThumb = this.pressedThumb;
        if (pressedThumb == 1) {
            this.moveLeftThumb(trackWidth, rightThumbX, x);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        if (pressedThumb == 2) {
            this.moveRightThumb(trackWidth, leftThumbX, x);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        if (pressedThumb == 3) {
            this.moveWindowTo(trackWidth, x);
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        // With nothing pressed (0) the event is still consumed without effect.
        return true;
    }
    
    private void moveRightThumb(final float trackWidth, final float leftThumbX, final float x) {
        float clampedX;
        // The right thumb cannot cross the left thumb or pass the track end.
        if (x < leftThumbX) {
            clampedX = leftThumbX;
        }
        else if (x > this.sidePadding + trackWidth) {
            clampedX = this.sidePadding + trackWidth;
        }
        else {
            clampedX = x;
        }
        // Example: sidePadding 64 and controlWidth 1000 give trackWidth 872. A touch at x 500
        // gives (500 - 64) / 872 = 0.5.
        this.rightProgress = (clampedX - this.sidePadding) / trackWidth;
        if (this.rightProgress - this.leftProgress < this.minGap) {
            // Enforcing the gap can push rightProgress above where the finger is; the value is not
            // re-clamped afterward.
            this.rightProgress = this.leftProgress + this.minGap;
        }
        this.notifyProgressChanged(this.rightProgress);
    }
    
    private void moveLeftThumb(final float trackWidth, final float rightThumbX, final float x) {
        float clampedX;
        // The left thumb is held between the track start and the current right thumb.
        if (x < this.sidePadding) {
            clampedX = this.sidePadding;
        }
        else if (x > rightThumbX) {
            clampedX = rightThumbX;
        }
        else if (x > this.sidePadding + trackWidth) {
            clampedX = this.sidePadding + trackWidth;
        }
        else {
            clampedX = x;
        }
        this.leftProgress = (clampedX - this.sidePadding) / trackWidth;
        if (this.rightProgress - this.leftProgress < this.minGap) {
            // The left thumb moves back to keep the gap, so the right thumb stays where the user
            // left it.
            this.leftProgress = this.rightProgress - this.minGap;
        }
        this.notifyProgressChanged(this.leftProgress);
    }
    
    /**
     * Window mode stores nothing. It only reports the touch as a track fraction clamped between
     * the two thumbs, with pressedThumb 3.
     */
    private void moveWindowTo(final float trackWidth, final float x) {
        if (trackWidth == 0.0f) {
            return;
        }
        float progress = (x - this.sidePadding) / trackWidth;
        if (progress < this.leftProgress) {
            progress = this.leftProgress;
        }
        if (progress > this.rightProgress) {
            progress = this.rightProgress;
        }
        this.notifyProgressChanged(progress);
    }
    
    protected void notifyProgressChanged(final float progress) {
        if (this.listener != null) {
            // Each callback gets this view and pressedThumb, so one listener can tell which thumb
            // or mode is moving.
            this.listener.onProgressChanged(this, this.pressedThumb, progress);
        }
    }
    
    protected void notifyStartTrackingTouch() {
        if (this.listener != null) {
            this.listener.onStartTrackingTouch(this, this.pressedThumb);
        }
    }
    
    protected void notifyStopTrackingTouch() {
        if (this.listener != null) {
            this.listener.onStopTrackingTouch(this, this.pressedThumb);
        }
    }
    
    public void setOnSeekBarChangeListener(final RangeSeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        // Before any zoom or reset has set it, the content width falls back to the view width.
        if (this.controlWidth <= 0) {
            this.controlWidth = this.getMeasuredWidth();
        }
        final int controlWidth = this.controlWidth;
        final int sidePadding = this.sidePadding;
        final float trackWidth = controlWidth - sidePadding * 2;
        // Screen positions are stored here for getPressedThumbPosition as well as used for
        // drawing.
        this.leftThumbPosition = sidePadding + (int)(this.leftProgress * trackWidth) - this.scrollOffset;
        this.rightThumbPosition = sidePadding + (int)(this.rightProgress * trackWidth) - this.scrollOffset;
        canvas.save();
        canvas.clipRect(this.getBackgroundClipRect());
        final int sidePadding2 = this.sidePadding;
        final int scrollOffset = this.scrollOffset;
        // The content is shifted to the track start only while that shift is positive. Once
        // scrolled past sidePadding the canvas stays at the origin and relies on the clip.
        if (sidePadding2 - scrollOffset > 0) {
            canvas.translate(sidePadding2 - scrollOffset, 0.0f);
        }
        this.drawContent(canvas);
        canvas.restore();
        canvas.save();
        // Dims the unselected track on each side: from the track start to the left thumb, and from
        // the right thumb to the track end.
        this.drawDimmedRange(canvas, this.sidePadding - this.scrollOffset, this.leftThumbPosition);
        this.drawDimmedRange(canvas, this.rightThumbPosition, this.controlWidth - this.sidePadding - this.scrollOffset);
        this.drawThumbs(canvas, this.leftThumbPosition, this.rightThumbPosition);
        // The highlight spans the selection plus highlightWidth on each side, reaching under the
        // inner edges of the thumbs.
        this.drawHighlight(canvas, this.leftThumbPosition - this.highlightWidth, this.rightThumbPosition + this.highlightWidth);
        canvas.restore();
    }
    
    protected Rect getBackgroundClipRect() {
        final Rect rect = new Rect();
        // The clip is the visible part of the track, cut to the view's bounds and inset vertically
        // by verticalPadding.
        rect.left = Math.max(this.sidePadding - this.scrollOffset, 0);
        rect.right = Math.min(this.controlWidth - this.scrollOffset - this.sidePadding, this.getMeasuredWidth());
        rect.top = this.verticalPadding;
        rect.bottom = this.getMeasuredHeight() - this.verticalPadding;
        return rect;
    }
    
    private void drawDimmedRange(final Canvas canvas, final int left, final int right) {
        // Both ends are clamped to the view, and a range that is empty or off-screen draws
        // nothing.
        final int max = Math.max(left, 0);
        final int min = Math.min(right, this.getMeasuredWidth());
        if (min - max <= 0) {
            return;
        }
        this.paint.setColor(-869849305);
        canvas.drawRect(max, this.verticalPadding, min, this.getMeasuredHeight() - this.verticalPadding, this.paint);
    }
    
    private void drawThumbs(final Canvas canvas, final int leftX, final int rightX) {
        if (this.backwardBitmap == null || this.backwardBitmap.isRecycled()) {
            return;
        }
        // Subtraction binds tighter than the shift, so this halves the spare height and centres
        // the arrow vertically.
        final int arrowTop = this.getMeasuredHeight() - this.backwardBitmap.getHeight() >> 1;
        canvas.save();
        this.paint.setColor(-101854);
        // The thumbs sit outside the selection: the left one ends at leftX and the right one
        // starts at rightX.
        canvas.drawRoundRect(leftX - this.thumbWidth, 0.0f, leftX, this.getMeasuredHeight(), this.cornerRadius, this.cornerRadius, this.paint);
        canvas.drawRoundRect(rightX, 0.0f, this.thumbWidth + rightX, this.getMeasuredHeight(), this.cornerRadius, this.cornerRadius, this.paint);
        canvas.drawBitmap(this.backwardBitmap, leftX - this.thumbWidth, arrowTop, null);
        // The right thumb reuses the same arrow bitmap, rotated to point the other way
        this.rotateMatrix.reset();
        // Rotating about the bitmap's centre keeps its bounds in place. The translate then puts
        // the arrow's left edge at rightX, on the right thumb.
        this.rotateMatrix.postRotate(180.0f, this.backwardBitmap.getWidth() >> 1, this.backwardBitmap.getHeight() >> 1);
        this.rotateMatrix.postTranslate(rightX, arrowTop);
        canvas.drawBitmap(this.backwardBitmap, this.rotateMatrix, null);
        canvas.restore();
    }
    
    private void drawHighlight(final Canvas canvas, final int left, final int right) {
        final int max = Math.max(left, 0);
        final int min = Math.min(right, this.getMeasuredWidth());
        if (min - max <= 0) {
            return;
        }
        this.paint.setColor(-101854);
        // Two bars of height verticalPadding are drawn, one at the top and one at the bottom edge.
        canvas.drawRect(max, 0.0f, min, this.verticalPadding, this.paint);
        canvas.drawRect(max, this.getMeasuredHeight() - this.verticalPadding, min, this.getMeasuredHeight(), this.paint);
    }
    
    public void setZoomInScale(final float zoomScale) {
        // Takes effect at the next delayed zoom in updateScrollState, not immediately.
        this.zoomScale = zoomScale;
    }
    
    /**
     * Returns a screen x from the last onDraw, or 0 when no thumb is held, including window mode.
     */
    public int getPressedThumbPosition() {
        final int pressedThumb = this.pressedThumb;
        if (pressedThumb == 1) {
            return this.leftThumbPosition;
        }
        if (pressedThumb == 2) {
            return this.rightThumbPosition;
        }
        return 0;
    }
    
    private void readAttributes(final AttributeSet set, final int defStyleAttr) {
    }
    
    /**
     * Hook for subclasses. The canvas is already clipped to the visible track and shifted to its
     * start when that shift is positive.
     */
    protected void drawContent(final Canvas canvas) {
    }
    
    protected boolean isTouchOnThumb(final float x) {
        return false;
    }
}
