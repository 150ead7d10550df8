/*
 * Checks how far the trim start handle of VideoTimeSeekBar can be dragged. On a 10 s clip laid out
 * over a 1000 px track, dragging the start handle onto the end handle leaves it one second short
 * of the end. A listener records the start and stop callbacks so the test can see which handle was
 * tracked. Touches are fed straight to onTouchEvent.
 */
package com.jalralin.instashot.widget;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalralin.instashot.common.MediaClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * mdpi makes one dp one pixel, so the 16 dp paddings are 16 px and the track runs from x 16 to x
 * 1016.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class VideoTimeSeekBarTest {

    @Test
    public void trimStartHandleStopsOneSecondBeforeTheEnd() {
        VideoTimeSeekBar bar = new VideoTimeSeekBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        bar.layout(0, 0, 1032, 52); // 16 dp side paddings around a 1000 px track
        // Only the end time and the Uri are overridden; the 10,000,000 µs end time gives the bar
        // its 10 s length.
        bar.setMediaClip(new MediaClip() { // a 10 s clip
            @Override
            public long getOriginalEndTime() {
                return 10_000_000L;
            }

            @Override
            public Uri getUri() {
                return Uri.parse("file:///clip.mp4");
            }
        });
        List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new VideoTimeSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(VideoTimeSeekBar seekBar, int target) {
                calls.add("start " + target);
            }

            @Override
            public void onProgressChanged(VideoTimeSeekBar seekBar, int target, float progress) {
            }

            @Override
            public void onStopTrackingTouch(VideoTimeSeekBar seekBar, int target, float progress) {
                calls.add("stop " + target);
            }
        });

        // x 16 is the track's zero point, where the start handle sits at progress 0.
        touch(bar, MotionEvent.ACTION_DOWN, 16);  // on the start handle
        touch(bar, MotionEvent.ACTION_MOVE, 1016); // dragged onto the end handle
        touch(bar, MotionEvent.ACTION_UP, 1016);

        // One second of ten is 0.1 of the track, so the handle stops at 1.0 - 0.1 = 0.9 even
        // though the finger reached x 1016.
        assertEquals(0.9f, bar.getStartProgress(), 1e-4f);
        // Both callbacks name target 0 although the finger ended over the end handle, so the
        // target stays the one picked on down.
        assertEquals(Arrays.asList("start 0", "stop 0"), calls);
    }

    /**
     * Builds a one-pointer event at the given x and at y 26, the middle of the 52 px height, and
     * passes it to onTouchEvent directly.
     */
    private static void touch(VideoTimeSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, action, x, 26, 0));
    }
}
