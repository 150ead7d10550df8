/*
 * Adds a "Hello" text to a fresh editor, applies it, lays the window out at 1080 by 1920 and
 * fetches the item timeline panel. Each test then drags on the text's row, or presses delete, and
 * reads the TextItem back. Times are in microseconds. drag maps 50 dp to one second around the
 * panel's centre, which stands at the player's position.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.track.layouts.TimelinePanel;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A text added in the editor (2 s clip), then its start and end dragged on the item timeline. */
@RunWith(RobolectricTestRunner.class)
public class VideoTimelineFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private TextItem text;
    private TimelinePanel panel;
    private float dp;

    @Before
    public void addText() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        // The reset comes first, so getCurrentTextItem below returns the text added here.
        ItemManager.getInstance(activity).reset();
        VideoTextPanelsTest.addText(activity, "Hello").getView().findViewById(R.id.btn_apply).performClick();
        text = ItemManager.getInstance(activity).getCurrentTextItem();
        // The layout gives the panel a real width. drag places touches from getWidth() / 2, which
        // would be 0 without it.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        panel = VideoCanvasPanelsTest.panel(activity, VideoTimelineFragment.class).getView().findViewById(R.id.timelinePanel);
        dp = activity.getResources().getDisplayMetrics().density;
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    /** Drags on the text's row from the time `seconds` by dx (px); the centre line is the player. */
    private void drag(double seconds, float dx) {
        // The player position arrives in microseconds and is divided by 1e6 to get seconds.
        double player = PlaybackPresenter.getInstance().getCurrentPosition() / 1e6;
        // For example, player at 0, seconds 2, dp 2 and width 1080 give x = 540 + 2 × 50 × 2 =
        // 740.
        float x = panel.getWidth() / 2f + (float) ((seconds - player) * 50 * dp);
        // 16 dp down lands on the text's row.
        float y = 16 * dp;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, 10 ms apart, to half and then the full distance come between down and up, so
        // the panel sees a drag rather than a tap.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void draggingTheEndsOfTheTextSetsItsTimeRange() {
        // −25 dp is half of the 50 dp per second, so the end goes from 2 s to 1.5 s, within 20 ms.
        drag(2, -25 * dp); // its end, at the video's end, half a second earlier
        assertEquals(0, text.getStartTime());
        assertEquals(1500000, text.getEndTime(), 20000);
        // Dragging the start at 0 by +25 dp moves it to 0.5 s. The end stays at 1.5 s.
        drag(0, 25 * dp);
        assertEquals(500000, text.getStartTime(), 20000);
        assertEquals(1500000, text.getEndTime(), 20000);
    }

    @Test
    public void anEndDraggedPastTheStartStopsATenthOfASecondAfterIt() {
        // −200 dp asks for 2 − 4 = −2 s. The end is held at 100,000 µs, which is 0.1 s after the
        // start at 0.
        drag(2, -200 * dp);
        assertEquals(0, text.getStartTime());
        assertEquals(100000, text.getEndTime());
    }

    @Test
    public void deleteRemovesTheSelectedText() {
        VideoEditActivity activity = editor.get();
        // The applied text is still selected after setup, so delete on the timeline panel removes
        // it from ItemManager.
        VideoCanvasPanelsTest.panel(activity, VideoTimelineFragment.class).getView()
                .findViewById(R.id.btn_delete).performClick();
        assertEquals(false, ItemManager.getInstance(activity).getItems().contains(text));
    }
}
