/*
 * Describes one overlay item as a centre point plus width and height, with its bounds rebuilt from
 * those on every call, and a time span in microseconds during which it shows. Every hit-test
 * method ends in contains, which tests against getBounds, so moving the centre moves the touch
 * area too. Subclasses set width and height and override draw; the base draw paints nothing. copy
 * clones the item and gives the copy its own animation state.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * An item drawn over the editor preview (text, sticker...). It sits with its centre at
 * (centerX, centerY) in the item view and shows on the video from startTime to endTime (µs).
 */
public class BaseItem implements com.jalralin.instashot.videoengine.ClipInfo, Cloneable {
    protected float centerX;
    protected float centerY;
    protected float width;
    protected float height;
    protected long startTime;
    /**
     * With no end set, the item shows from startTime onward for as long as the timeline runs.
     */
    protected long endTime = Long.MAX_VALUE;

    public RectF getBounds() {
        // For a centre of (100, 50) and a size of 40 by 20, the bounds are left 80, top 40, right
        // 120, bottom 60.
        return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    /** True when (x, y) in item-view pixels lies on the item. */
    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }

    public boolean containsPoint(float x, float y) {
        return contains(x, y);
    }

    public boolean isTouchInside(float x, float y) {
        return contains(x, y);
    }

    public void setPosition(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void moveBy(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Whether the item shows at the player position timestampUs. */
    public boolean isVisibleAt(long timestampUs) {
        // Both ends are inclusive, so an item with the span 0 to 1000 still shows at 1000.
        return timestampUs >= startTime && timestampUs <= endTime;
    }

    /** Its in/out/loop animation; a copy gets its own. */
    private unnamed.AnimationState animationState = new unnamed.AnimationState();

    public unnamed.AnimationState getAnimationState() {
        return animationState;
    }

    /** A copy of the item, with the same content, place, time span and animation. */
    public BaseItem copy() {
        try {
            BaseItem item = (BaseItem) clone();
            // clone copies only the reference, so without a new state object the copy and the
            // original would change each other's animation.
            item.animationState = new unnamed.AnimationState();
            item.animationState.inType = animationState.inType;
            item.animationState.outType = animationState.outType;
            item.animationState.loopType = animationState.loopType;
            item.animationState.inDuration = animationState.inDuration;
            item.animationState.outDuration = animationState.outDuration;
            item.animationState.loopDuration = animationState.loopDuration;
            return item;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached.
            throw new AssertionError(e);
        }
    }

    public void draw(Canvas canvas) {
    }
}
