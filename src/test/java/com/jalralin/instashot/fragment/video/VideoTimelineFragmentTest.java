package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.track.layouts.TimelinePanel;
import com.showhp.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The text timeline in the editor's layout: a text's start and end dragged on its row. */
@RunWith(RobolectricTestRunner.class)
public class VideoTimelineFragmentTest {
    private TextItem text;
    private TimelinePanel panel;
    private float dp;

    @Before
    public void openTimeline() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_video_edit);
        ClipManager.getInstance(activity).setClips(new ArrayList<>());
        ItemManager items = ItemManager.getInstance(activity);
        items.reset();
        text = new TextItem(activity);
        text.setText("Hello");
        text.setTimeRange(1000000, 3000000);
        items.addItem(text);
        items.setSelectedItem(text);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.expand_fragment_layout, new VideoTimelineFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        panel = activity.findViewById(R.id.timelinePanel);
        dp = activity.getResources().getDisplayMetrics().density;
    }

    /** Drags on the first row from x by dx (px); the row's centre line is at the player's 0 s. */
    private void drag(float x, float dx) {
        long t = SystemClock.uptimeMillis();
        float y = 16 * dp;
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private float xOf(double seconds) {
        return panel.getWidth() / 2f + (float) (seconds * 50 * dp);
    }

    @Test
    public void draggingTheEndsOfTheSelectedTextChangesItsTimeRange() {
        drag(xOf(3), 50 * dp);
        assertEquals(1000000, text.getStartTime());
        assertEquals(4000000, text.getEndTime(), 20000);
        drag(xOf(1), -25 * dp);
        assertEquals(500000, text.getStartTime(), 20000);
        assertEquals(4000000, text.getEndTime(), 20000);
    }

    @Test
    public void anEndDraggedPastTheStartStopsATenthOfASecondAfterIt() {
        drag(xOf(3), -200 * dp);
        assertEquals(1000000, text.getStartTime());
        assertEquals(1100000, text.getEndTime());
    }
}
