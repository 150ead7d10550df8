/*
 * Draws the shared items over the preview and turns touches into selection changes and drags. The
 * player's timestamp decides which items show and how far each animation has run; a forced item is
 * drawn even outside its span. A touch-down picks the top-most shown item under the finger,
 * updates the manager's selection and tells both listener kinds; moves drag the selected item, and
 * up or cancel reports the release. Freeze, lock and lockSelection switch off all touches,
 * dragging and selection changes respectively.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.instashot.common.ClipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay view of the editor preview on which the graphic items are drawn.
 */
public class ItemView extends View {
    private ItemTouchListener touchListener;
    private ItemEventListener itemEventListener;
    private boolean lock;
    private boolean freeze;
    private boolean lockSelection;
    private boolean showEditBtnEnabled = true;
    private long currentTimestampUs;
    /**
     * Each touch event copies this list before calling out, so a listener may add or remove
     * listeners from inside a callback.
     */
    private final List<ItemSelectionListener> selectionListeners = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Drawn even outside its time span (the item being edited). */
    private BaseItem forcedRenderItem;
    /**
     * The previous event's position, stored for every event including the touch-down, so each move
     * drags by the distance since the last event.
     */
    private float lastX;
    private float lastY;

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Locked, the items cannot be moved. */
    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setOnAttachStatusChangedListener(ItemTouchListener listener) {
        touchListener = listener;
    }

    public void setItemEventListener(ItemEventListener listener) {
        itemEventListener = listener;
    }

    /** Frozen, the items take no touch at all. */
    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /** With the selection locked, a touch does not change the selected item. */
    public void setLockSelection(boolean lockSelection) {
        this.lockSelection = lockSelection;
    }

    public void setIsShowEditBtnEnabled(boolean enabled) {
        showEditBtnEnabled = enabled;
    }

    /** The player's position: items show only within their own time span. */
    public void setCurrentTimestampUs(long timestampUs) {
        currentTimestampUs = timestampUs;
        invalidate();
    }

    private ItemManager getManager() {
        return ItemManager.getInstance(getContext());
    }

    /** Radius around a corner of the selected item that counts as touching its controls. */
    private float getControlRadius() {
        // 16 density-independent pixels; at density 2 that is 32 screen pixels.
        return 16 * getResources().getDisplayMetrics().density;
    }

    public void addItemSelectionListener(ItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeItemSelectionListener(ItemSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    public void addSelectionListener(ItemSelectionListener listener) {
        addItemSelectionListener(listener);
    }

    public void removeSelectionListener(ItemSelectionListener listener) {
        removeItemSelectionListener(listener);
    }

    public void addItemListener(ItemSelectionListener listener) {
        addItemSelectionListener(listener);
    }

    public void removeItemListener(ItemSelectionListener listener) {
        removeItemSelectionListener(listener);
    }

    public void setForcedRenderItem(BaseItem item) {
        forcedRenderItem = item;
        invalidate();
    }

    /** True when (x, y) is on a corner control of the selected item. */
    public boolean hitTest(float x, float y) {
        BaseItem item = getManager().getSelectedItem();
        if (item == null) {
            return false;
        }
        RectF b = item.getBounds();
        float r = getControlRadius();
        // The four corners as x, y pairs: top-left, top-right, bottom-left, bottom-right.
        float[] corners = {b.left, b.top, b.right, b.top, b.left, b.bottom, b.right, b.bottom};
        for (int i = 0; i < corners.length; i += 2) {
            // A touch counts when its straight-line distance to a corner is at most the radius;
            // with a 32 px radius, a touch 20 px right of and 20 px below a corner is about 28 px
            // away and counts.
            if (Math.hypot(x - corners[i], y - corners[i + 1]) <= r) {
                return true;
            }
        }
        return false;
    }

    public boolean isTouchOnItemControl(float x, float y) {
        return hitTest(x, y);
    }

    public boolean isTouchInside(float x, float y) {
        return hitTest(x, y);
    }

    public boolean isTouchOnControl(float x, float y) {
        return hitTest(x, y);
    }

    public boolean containsPoint(float x, float y) {
        return hitTest(x, y);
    }

    private boolean isShown(BaseItem item) {
        // An item the editor forces to show bypasses the time check.
        return item == forcedRenderItem || item.isVisibleAt(currentTimestampUs);
    }

    /** The top-most shown item under (x, y), or null. */
    public BaseItem findItemAt(float x, float y) {
        List<BaseItem> items = getManager().getItems();
        // Walks from the end because later items are drawn over earlier ones, so the first hit
        // here is the one the user sees on top.
        for (int i = items.size() - 1; i >= 0; i--) {
            BaseItem item = items.get(i);
            if (isShown(item) && item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BaseItem selected = getManager().getSelectedItem();
        for (BaseItem item : getManager().getItems()) {
            if (isShown(item)) {
                drawAnimated(canvas, item);
                // The frame and corner dots go only on the selected item and only while the edit
                // controls are enabled; they are drawn over the item.
                if (item == selected && showEditBtnEnabled) {
                    framePaint.setStyle(Paint.Style.STROKE);
                    framePaint.setColor(Color.WHITE);
                    RectF b = item.getBounds();
                    canvas.drawRect(b, framePaint);
                    // the corner controls that hitTest answers for
                    framePaint.setStyle(Paint.Style.FILL);
                    // The dots use half the touch radius, so the touch area reaches beyond what is
                    // drawn.
                    float r = getControlRadius() / 2;
                    canvas.drawCircle(b.left, b.top, r, framePaint);
                    canvas.drawCircle(b.right, b.top, r, framePaint);
                    canvas.drawCircle(b.left, b.bottom, r, framePaint);
                    canvas.drawCircle(b.right, b.bottom, r, framePaint);
                }
            }
        }
    }

    /**
     * Draws the item with its animation at the current timestamp: an in animation over its first
     * inDuration, an out one over its last outDuration (its end cut to the video's), a loop one over
     * and over each loopDuration. Fade and blink change its alpha, slides move it, zoom and pulse scale it, shake rocks it
     * sideways and spin turns it about its centre. An item drawn outside its time span (the one
     * being edited) is drawn still.
     */
    private void drawAnimated(Canvas canvas, BaseItem item) {
        // Outside its span only a forced item gets here, and drawing it directly skips all
        // animation offsets.
        if (!item.isVisibleAt(currentTimestampUs)) {
            item.draw(canvas);
            return;
        }
        unnamed.AnimationState state = item.getAnimationState();
        // Microseconds since the item appeared; never negative here, as the item is visible.
        long elapsed = currentTimestampUs - item.getStartTime();
        long total = ClipManager.getInstance(getContext()).getTotalDuration();
        // Clamping to the total duration lets an item with no end set still play its out
        // animation: with endTime Long.MAX_VALUE and a 10 s video, end is 10 s; with no total
        // known, the item's own end is used.
        long end = total > 0 ? Math.min(item.getEndTime(), total) : item.getEndTime();
        long remaining = end - currentTimestampUs;
        RectF b = item.getBounds();
        float alpha = 1;
        // Every transform below is undone by restoreToCount(saveCount), so nothing carries into
        // the next item.
        int saveCount = canvas.save();
        // A loop animation replaces the in and out animations, which run only when loopType is 0.
        if (state.loopType != 0) {
            // p is the phase in radians over one loop. With loopDuration 1 s and elapsed 1.25 s,
            // the remainder is 0.25 s and p is π/2: blink alpha is 0.5, pulse scale 1.2, spin 90
            // degrees and shake offset 0.
            double p = 2 * Math.PI * (elapsed % state.loopDuration) / state.loopDuration;
            if (state.loopType == 1) { // blink
                alpha = (float) (1 + Math.cos(p)) / 2;
            } else if (state.loopType == 2) { // shake
                canvas.translate((float) (Math.sin(2 * p) * b.width() / 10), 0);
            } else if (state.loopType == 3) { // spin
                canvas.rotate((float) Math.toDegrees(p), b.centerX(), b.centerY());
            } else if (state.loopType == 4) { // pulse
                float scale = (float) (1 + Math.sin(p) / 5);
                canvas.scale(scale, scale, b.centerX(), b.centerY());
            }
        } else {
            // An item whose span is shorter than its in and out durations together gets both at
            // once: translations add and alphas multiply.
            if (state.inType != 0 && elapsed < state.inDuration) {
                // With inDuration 0.5 s and elapsed 0.125 s, progress is 0.25, so a fade draws at
                // alpha 0.25.
                alpha = applyBasic(canvas, b, state.inType, progress(elapsed, state.inDuration), 1);
            }
            if (state.outType != 0 && remaining < state.outDuration) {
                // Here progress comes from the remaining time, so it falls from 1 to 0 as the end
                // nears: 0.125 s before the end with outDuration 0.5 s gives 0.25.
                alpha *= applyBasic(canvas, b, state.outType, progress(remaining, state.outDuration), -1);
            }
        }
        if (alpha < 1) {
            // The alpha is applied by drawing into a full-canvas layer, which the restoreToCount
            // below composites.
            canvas.saveLayerAlpha(null, Math.round(alpha * 255));
        }
        item.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /** 0 at the far end of an in or out animation, 1 where the item stands still. */
    private static float progress(long time, long duration) {
        return Math.min(1, (float) time / duration);
    }

    /**
     * One in or out animation at p (0..1, 1 = at rest); direction 1 comes in, -1 goes out, so a
     * slide moves the same way both times. Returns the alpha that it leaves the item.
     */
    private float applyBasic(Canvas canvas, RectF b, int type, float p, int direction) {
        // For p 0.25, away is 0.75 coming in and -0.75 going out: a slide-left item enters three
        // quarters of the view's width to the right and leaves three quarters to the left.
        float away = (1 - p) * direction;
        if (type == 1) { // fade
            return p;
        } else if (type == 2) { // slide left: comes from the right, leaves to the left
            canvas.translate(away * getWidth(), 0);
        } else if (type == 3) { // slide right
            canvas.translate(-away * getWidth(), 0);
        } else if (type == 4) { // slide up
            canvas.translate(0, away * getHeight());
        } else if (type == 5) { // slide down
            canvas.translate(0, -away * getHeight());
        } else if (type == 6) { // zoom
            canvas.scale(p, p, b.centerX(), b.centerY());
        }
        return 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (freeze) {
            // Returning false leaves the gesture unconsumed, so the view gets none of its later
            // events.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        ItemManager manager = getManager();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                BaseItem old = manager.getSelectedItem();
                BaseItem hit = findItemAt(x, y);
                // A tap on the already selected item, or any tap while the selection is locked,
                // changes nothing here; a tap on empty space selects null.
                if (!lockSelection && hit != old) {
                    manager.setSelectedItem(hit);
                    for (ItemSelectionListener l : new ArrayList<>(selectionListeners)) {
                        l.onItemChanged(this, old, hit);
                    }
                    if (touchListener != null) {
                        if (hit == null) {
                            touchListener.onItemDeselected(this, old);
                        } else {
                            touchListener.onItemChanged(this, old, hit);
                        }
                    }
                }
                // Fires also when the tapped item was already selected; with the selection locked,
                // a tap on another item does not fire it.
                if (hit != null && hit == manager.getSelectedItem()) {
                    if (touchListener != null) {
                        touchListener.onItemSelected(this, hit);
                    }
                    for (ItemSelectionListener l : new ArrayList<>(selectionListeners)) {
                        l.onItemSelected(this, hit);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                BaseItem moving = manager.getSelectedItem();
                if (!lock && moving != null) {
                    moving.moveBy(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                BaseItem released = manager.getSelectedItem();
                if (released != null) {
                    if (touchListener != null) {
                        touchListener.onItemRelease(this, released);
                    }
                    for (ItemSelectionListener l : new ArrayList<>(selectionListeners)) {
                        l.onItemReleased(this, released);
                    }
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        // Claims every gesture while not frozen, even one that starts on empty space, so the view
        // keeps getting its events.
        return true;
    }
}
