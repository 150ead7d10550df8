/*
 * A FrameLayout that sees every touch before its children and can slide one target view vertically
 * with setTranslationY. On down it asks the DragCallback whether to start, on move it applies the
 * offset the callback clamps, and on up or cancel it ends the drag; the touch is always passed on.
 * DragCallback is a chain of default methods. Its top-level calls forward through alternative
 * names to panel-specific ones, which return false or 0 unless a panel overrides them.
 */
package com.jalralin.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The editor's middle area. It holds the view that a panel may drag out of its way (the preview).
 */
public class DragFrameLayout extends FrameLayout {
    /**
     * Null until setDragTarget; with no target every touch passes straight through.
     */
    private View dragTarget;

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DragCallback dragCallback;
    /**
     * Finger y and target translation at ACTION_DOWN; each move is measured from these, so the
     * target follows the finger from where it already was.
     */
    private float downY;
    private int downOffset;
    /**
     * Decided once per gesture on down, so a gesture that did not start a drag never moves the
     * target.
     */
    private boolean dragging;

    public void setDragTarget(View target) {
        dragTarget = target;
    }

    /** Puts the drag target back where the layout placed it. */
    public void resetDrag() {
        // Only the translation is reset; an ongoing drag keeps its state and its callback.
        if (dragTarget != null) {
            dragTarget.setTranslationY(0);
        }
    }

    /** The showing panel's say on dragging; null: no drag. */
    public void setDragCallback(DragCallback callback) {
        dragCallback = callback;
    }

    /*
     * While a panel covers the lower part of the preview, a finger that takes an item there slides
     * the preview up along with it, by an offset the panel clamps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag needs both a target and a callback; without either, touches go on unchanged.
        if (dragTarget != null && dragCallback != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    // The cast to int drops any fraction of the current translation.
                    downOffset = (int) dragTarget.getTranslationY();
                    // The limit must be above 0, so a callback that keeps every offset limit at
                    // its default of 0 never starts a drag.
                    dragging = dragCallback.isDragEnabled() && dragCallback.getMaxDragOffset() > 0
                            && dragCallback.shouldStartDrag(ev.getX(), ev.getY());
                    if (dragging) {
                        dragCallback.onDragStateChanged(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Example: down at y=500 with translation 0, then a move to y=380, gives 0
                        // + (380 - 500) = -120 before clamping, with 1 passed as dragState. Under
                        // the default chain the clamp returns 0, so the target stays put unless a
                        // panel overrides it.
                        dragTarget.setTranslationY(dragCallback.clampDragOffset(downOffset + (int) (ev.getY() - downY), 1));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Only a gesture that reported a start reports the end, so starts and ends
                        // stay paired.
                        dragCallback.onDragStateChanged(false);
                    }
                    break;
            }
        }
        // The event always reaches the children, so the item under the finger still gets the touch
        // while the target slides.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A panel's say on sliding the preview out of its way: whether a touch starts a slide and how
     * far the preview may go.
     */
    public interface DragCallback {
        /**
         * Starts on a touch over the selected item or on a drag start point; both chains end in
         * methods that return false by default.
         */
        default boolean shouldStartDrag(float x, float y) {
            return isTouchOnSelectedItem(x, y) || canDrag(x, y);
        }

        /**
         * By default this locks the selection for the drag's length through lockSelection, which
         * does nothing unless overridden.
         */
        default void onDragStateChanged(boolean dragStarted) {
            lockSelection(dragStarted);
        }

        default boolean isTouchingItem(float x, float y) {
            return isTouchOnItem(x, y);
        }

        default boolean isDragEnabled() {
            // Default chain: canDrag() leads to isEnabled(), which is false, and isScrollEnabled()
            // is false, so dragging stays off until one of them is overridden.
            return canDrag() || isScrollEnabled();
        }

        /**
         * This ends in getDragOffset, which returns 0 by default, so the target only moves when a
         * panel overrides one link.
         */
        default int clampDragOffset(int offset, int dragState) {
            return getScrollOffset(offset, dragState);
        }

        default int getMaxDragOffset() {
            // The larger of the two limits, both of which end in methods returning 0 by default.
            return Math.max(getDragOffsetLimit(), getMaxOffset());
        }

        /* The same calls under the names other panels give them. */
        default boolean canDrag() {
            return isEnabled();
        }

        default boolean isScrollEnabled() {
            return false;
        }

        default boolean isTouchOnSelectedItem(float x, float y) {
            return onInterceptItemTouch(x, y);
        }

        default boolean canDrag(float x, float y) {
            return isDragStartPoint(x, y);
        }

        /**
         * isTouchingItem, isTouchInDragArea and isTouchInside all resolve to isTouchOnItem, which
         * is false by default.
         */
        default boolean isTouchInDragArea(float x, float y) {
            return isTouchingItem(x, y);
        }

        default boolean isTouchInside(float x, float y) {
            return isTouchingItem(x, y);
        }

        default int getScrollOffset(int offset, int dragState) {
            return getDragOffset(offset, dragState);
        }

        default int getDragOffsetLimit() {
            return getDragMaxOffset();
        }

        default int getMaxOffset() {
            return getExtraOffset();
        }

        default void lockSelection(boolean locked) {
        }

        default boolean isTouchOnItem(float x, float y) {
            return false;
        }

        default boolean onInterceptItemTouch(float x, float y) {
            return shouldInterceptDrag(x, y);
        }

        /* The photo text panel's names. */
        default boolean isEnabled() {
            return false;
        }

        default boolean isDragStartPoint(float x, float y) {
            return false;
        }

        default int getDragMaxOffset() {
            return 0;
        }

        default boolean shouldInterceptDrag(float x, float y) {
            return false;
        }

        default int getDragOffset(int offset, int dragState) {
            return 0;
        }

        default int getExtraOffset() {
            return 0;
        }
    }
}
