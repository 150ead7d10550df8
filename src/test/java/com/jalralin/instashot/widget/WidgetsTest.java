/*
 * Robolectric tests of several widgets, each built directly on the application context. They check
 * the progress overlay's visibility and title, which swatch the colour picker reports, how often
 * the colour bar reports during one drag, how a count-down ends, and how the cut bar formats times
 * past an hour.
 */
package com.jalralin.instashot.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalralin.instashot.store.element.ColorStoreItem;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editLayoutShowsProgressOverlayWithTitle() {
        VideoEditLayoutView view = new VideoEditLayoutView(context);
        // Shows the overlay with a title; the null title on the later call goes with hiding it.
        view.updateProgress("Saving", true, false);
        assertTrue(view.isProgressShowing());
        assertEquals("Saving", ((TextView) view.findViewById(R.id.progress_title)).getText().toString());
        view.updateProgress(null, false, false);
        assertTrue(!view.isProgressShowing());
    }

    @Test
    public void colorPickerReportsTheTappedSwatch() {
        ColorPicker picker = new ColorPicker(context, null);
        ColorStoreItem red = new ColorStoreItem(), blue = new ColorStoreItem();
        red.colors = new int[]{Color.RED, Color.RED};
        blue.colors = new int[]{Color.BLUE, Color.CYAN};
        picker.setData(Arrays.asList(red, blue));
        List<ColorStoreItem> chosen = new ArrayList<>();
        picker.setOnColorSelectionListener(chosen::add);
        // The picker is measured and laid out at an exact 500 × 100 before its child is clicked.
        picker.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 500, 100);
        // The second child stands for the second data item, so the listener must get blue.
        picker.getChildAt(1).performClick();
        assertEquals(Arrays.asList(blue), chosen);
    }

    @Test
    public void colorBarReportsAColourOncePerSlot() {
        ColorSelectorBar bar = new ColorSelectorBar(context, Robolectric.buildAttributeSet().build());
        List<Integer> picked = new ArrayList<>();
        bar.setColorSelectionListener(picked::add);
        bar.layout(0, 0, 120, 10);
        // The down at x = 1 and the move to x = 5 must count as one colour, and the move to x =
        // 115 as another, to give the two picks asserted.
        bar.onTouch(bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        bar.onTouch(bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        bar.onTouch(bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 115, 5, 0));
        assertEquals(2, picked.size());
    }

    @Test
    public void countDownFinishesOnceAfterTheFullDuration() {
        CircleBarView view = new CircleBarView(context, Robolectric.buildAttributeSet().build());
        List<String> events = new ArrayList<>();
        view.setOnCountDownListener(new CircleBarView.CountDownListener() {
            public void onCountDownStart() {}
            public void onCountDownTick(String count) { events.add(count); }
            public void onCountDownFinish() { events.add("finish"); }
        });
        view.setCurrentNumAndDuration(300, 3000);
        view.startCountDown();
        // Idles 4 s, longer than the count-down, so a finish fired again after the end would show
        // up in events.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // "3" shows for the first third, and the finish comes once, on the last frame.
        assertTrue(events.toString(), events.stream().filter("3"::equals).count() > 1);
        // events.toString() as the message prints the whole sequence when the check fails.
        assertEquals(events.toString(), 1, events.stream().filter("finish"::equals).count());
        // Nothing may tick after the finish.
        assertEquals("finish", events.get(events.size() - 1));
    }

    @Test
    public void cutBarShowsTheHoursOfATimePastAnHour() {
        VideoCutBar bar = new VideoCutBar(context, Robolectric.buildAttributeSet().build());
        // The times are milliseconds: 65 000 ms is 65 s, shown as 01:05, and 3 725 000 ms is 3725
        // s = 1 h 2 min 5 s, shown as 01:02:05.
        bar.onRangeChanged(-1, 65_000, 3_725_000);
        assertEquals("01:02:05", ((TextView) bar.findViewById(R.id.end_time)).getText().toString());
        assertEquals("01:05", ((TextView) bar.findViewById(R.id.begin_time)).getText().toString());
    }
}
