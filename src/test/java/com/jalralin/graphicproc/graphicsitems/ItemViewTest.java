/*
 * Drives ItemView with raw touch events over two overlapping text items held by the shared
 * ItemManager, then checks the selection and positions there. Each test starts from a reset
 * manager and a fresh view.
 */
package com.jalralin.graphicproc.graphicsitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking and dragging the items on the item view. */
@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ItemManager items = ItemManager.getInstance(context);
    private ItemView view;
    private TextItem below;
    private TextItem above;

    @Before
    public void setUp() {
        // The manager is a shared instance, so items from an earlier test must be cleared before
        // new ones are added.
        items.reset();
        view = new ItemView(context);
        below = text(100, 100);
        // Added second and 10 px right of the first, so the point (105, 100) lies over both, and
        // this later item is the one on top.
        above = text(110, 100);
    }

    private TextItem text(float x, float y) {
        TextItem item = new TextItem(context);
        item.setText("Hi");
        item.setPosition(x, y);
        items.addItem(item);
        return item;
    }

    private void touch(int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aTouchPicksTheTopItemAndADragMovesIt() {
        touch(MotionEvent.ACTION_DOWN, 105, 100);
        assertSame(above, items.getSelectedItem());
        // The move from (105, 100) to (125, 130) is a shift of (20, 30). It takes the top item's
        // centre from (110, 100) to (130, 130), while the other item stays where it was.
        touch(MotionEvent.ACTION_MOVE, 125, 130);
        touch(MotionEvent.ACTION_UP, 125, 130);
        assertEquals(130f, above.getCenterX(), 0);
        assertEquals(130f, above.getCenterY(), 0);
        assertEquals(100f, below.getCenterX(), 0);

        // A press on empty space clears the selection.
        touch(MotionEvent.ACTION_DOWN, 1000, 1000);
        assertNull(items.getSelectedItem());
    }

    @Test
    public void lockedItemsStayAndALockedSelectionStays() {
        // With both locks on, a press over the top item neither reselects nor moves the selected
        // one.
        items.setSelectedItem(below);
        view.setLock(true);
        view.setLockSelection(true);
        touch(MotionEvent.ACTION_DOWN, 110, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 150);
        assertSame(below, items.getSelectedItem());
        assertEquals(100f, below.getCenterX(), 0);
    }

    @Test
    public void anItemOutsideItsTimeIsNotHitUnlessForced() {
        // Times are in microseconds: the items live from 1 s to 2 s, so 3 s is outside them until
        // an item is forced to render.
        above.setTimeRange(1_000_000, 2_000_000);
        below.setTimeRange(1_000_000, 2_000_000);
        view.setCurrentTimestampUs(3_000_000);
        assertNull(view.findItemAt(100, 100));
        view.setForcedRenderItem(below);
        assertSame(below, view.findItemAt(100, 100));
    }

    @Test
    public void cornersOfTheSelectedItemAreItsControls() {
        items.setSelectedItem(below);
        android.graphics.RectF b = below.getBounds();
        // The bottom-right corner of the selected item's bounds counts as a control; its centre
        // does not.
        assertTrue(view.hitTest(b.right, b.bottom));
        assertFalse(view.hitTest(b.centerX(), b.centerY()));
    }
}
