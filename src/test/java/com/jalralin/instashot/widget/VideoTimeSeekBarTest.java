/*
 * Robolectric tests at mdpi, where one dp is one pixel. One test drags the trim bar's start handle
 * with synthetic touches, then checks where the handle stops and which listener calls fire. The
 * other runs three thumbnail tasks through BaseAsyncTask's shared single worker thread and checks
 * how each one ends on the main looper.
 */
package com.jalralin.instashot.widget;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalralin.graphicproc.graphicsitems.BaseAsyncTask;
import com.jalralin.instashot.common.MediaClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class VideoTimeSeekBarTest {

    @Test
    public void trimStartHandleStopsOneSecondBeforeTheEnd() {
        VideoTimeSeekBar bar = new VideoTimeSeekBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        bar.layout(0, 0, 1032, 52); // 16 dp side paddings around a 1000 px track
        bar.setMediaClip(new MediaClip() { // a 10 s clip
            @Override
            public long getOriginalEndTime() {
                // One second is a tenth of this clip, so a limit of one second before the end puts
                // the start handle at 1.0 − 0.1 = 0.9 of the track, which is x = 16 + 0.9 × 1000 =
                // 916.
                return 10_000_000L;
            }

            @Override
            public Uri getUri() {
                return Uri.parse("file:///clip.mp4");
            }
        });
        // Only start and stop are recorded, because onProgressChanged is empty, so the move itself
        // adds nothing to calls.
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

        // x = 16 is the track's left edge, where progress is 0.
        touch(bar, MotionEvent.ACTION_DOWN, 16);  // on the start handle
        // x = 1016 is the right edge, where progress is 1.0, past the limit of 0.9.
        touch(bar, MotionEvent.ACTION_MOVE, 1016); // dragged onto the end handle
        touch(bar, MotionEvent.ACTION_UP, 1016);

        assertEquals(0.9f, bar.getStartProgress(), 1e-4f);
        // The drag starts once and stops once, both times on target 0, the handle that was touched
        // first.
        assertEquals(Arrays.asList("start 0", "stop 0"), calls);
    }

    @Test
    public void aThumbnailTaskEndsCancelledWhenCancelledInTheQueueOrWhenItFails() throws Exception {
        List<String> ends = new ArrayList<>();
        CountDownLatch gate = new CountDownLatch(1);
        // The gate holds this task inside doInBackground, so the task queued behind it cannot
        // start before it is cancelled.
        new ThumbnailTask("running", gate, ends).execute(); // holds the one worker
        BaseAsyncTask<Void, Void, Boolean> queued = new ThumbnailTask("queued", null, ends).execute();
        // invoked is still false here, so cancel leaves the future in the queue. When its turn
        // comes, the body is skipped and onCancelled is posted.
        queued.cancel(true);
        gate.countDown();
        // doInBackground throws here, so the catch sets cancelled before the finally block posts
        // the end callback.
        BaseAsyncTask<Void, Void, Boolean> failing = new ThumbnailTask("failing", null, ends).execute();
        // Polls up to 200 times at 10 ms each, about 2 s, and each pass idles the main looper so
        // posted callbacks run on the test thread. The one worker posts in queue order, so once
        // the failing task is FINISHED, all three endings have run.
        for (int i = 0; i < 200 && failing.getStatus() != BaseAsyncTask.TaskStatus.FINISHED; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("running done", "queued cancelled", "failing cancelled"), ends);
        assertEquals(BaseAsyncTask.TaskStatus.FINISHED, queued.getStatus());
    }

    private static class ThumbnailTask extends BaseAsyncTask<Void, Void, Boolean> {
        private final String name;
        private final CountDownLatch gate;
        private final List<String> ends;

        ThumbnailTask(String name, CountDownLatch gate, List<String> ends) {
            this.name = name;
            this.gate = gate;
            this.ends = ends;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A null gate means no wait.
            if (gate != null) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // An interruption ends the task with false instead of waiting on.
                    return false;
                }
            }
            if (name.equals("failing")) {
                throw new IllegalStateException("no frame");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ends.add(name + " done");
        }

        @Override
        protected void onCancelled() {
            ends.add(name + " cancelled");
        }
    }

    private static void touch(VideoTimeSeekBar bar, int action, float x) {
        // Down time and event time are the same, and y = 26 is half of the bar's 52 px height.
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, action, x, 26, 0));
    }
}
