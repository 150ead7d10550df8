/*
 * Robolectric tests that drive the compress screen the way a user reaches it from the launcher.
 * One test opens it on a picked clip, chooses a quality from a list dialog and starts compressing,
 * then hands the started intent to VideoEditActivityTest.runResultPage, which runs the save. A
 * second plays, pauses and seeks the preview through clicks and synthetic touch events, checking
 * the shown times and the activity's saved position. A third checks that the picker refuses an
 * empty file from the storage directory with a toast and starts nothing.
 */
package com.jalralin.instashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.videoglitch.picker.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressActivityTest {
    /**
     * Casts to TextView, so an id naming another view type throws ClassCastException, and a
     * missing id throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher's "Compress video": the source's resolution, a lower quality, then the result page runs the save. */
    @Test
    public void compressAtAChosenQualityWritesTheVideo() throws Exception {
        ActivityController<VideoCompressActivity> controller = EditorLauncher.open(R.id.btn_compress_video,
                EditorLauncher.CLIP, "clip.mp4", VideoCompressActivity.class);
        VideoCompressActivity activity = controller.get();
        assertEquals("24P", text(activity, R.id.original_resolution_tv)); // 32x24: its shorter side
        activity.findViewById(R.id.select_quality_rl).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 in the dialog's list; the label assertion below shows that this item is
        // "Low".
        shadowOf(dialog.getListView()).performItemClick(2);
        // The choice reaches the screen's label through the main looper, so the looper is drained
        // before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Low", text(activity, R.id.select_quality_tv));
        activity.findViewById(R.id.btn_compress).performClick();
        // The click only starts the result page; nothing is written until runResultPage builds
        // that page from this intent.
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The screen is destroyed before the plan is read, so the plan must come from preferences
        // stored by the click, not from the live activity.
        controller.destroy();
        SaveResult plan = AppPreferences.getVideoTransCodeInfo(activity);
        assertTrue(result.getBooleanExtra("compressMode", false));
        Activity page = VideoEditActivityTest.runResultPage(result);
        assertEquals(page.getString(R.string.saved), text(page, R.id.results_page_save_complete));
        // Durations are in microseconds: 2,000,000 is the clip's whole 2 s, so compressing keeps
        // the full length.
        assertEquals(2000000, VideoFileInfo.read(plan.path).getDuration());
    }

    /** The page shows the picked video: a tap on it plays and pauses, a touch on the bar seeks. */
    @Test
    public void theVideoPlaysAndSeeks() throws Exception {
        ActivityController<VideoCompressActivity> controller = EditorLauncher.open(R.id.btn_compress_video,
                EditorLauncher.CLIP, "clip.mp4", VideoCompressActivity.class);
        VideoCompressActivity activity = controller.get();
        assertEquals("00:02.0", text(activity, R.id.duration_time));
        activity.findViewById(R.id.video_view).performClick();
        // The first tap plays and 1.1 s of simulated looper time passes; the second tap pauses,
        // freezing the shown time at 00:01.1.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.video_view).performClick();
        assertEquals("00:01.1", text(activity, R.id.current_time));

        View bar = activity.findViewById(R.id.player_seekbar);
        // The bar is given an exact 1000 x 48 size and layout so a touch's x maps onto its track.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 48);
        // A quarter of the track width inside the padding; with no padding x = 250, and 2 s x 1/4
        // = 0.5 s, which the next checks expect as 00:00.5 and 500000 microseconds.
        float x = bar.getPaddingLeft() + (1000 - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 24, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 24, 0));
        assertEquals("00:00.5", text(activity, R.id.current_time));
        assertEquals(500000L, (long) activity.getSavedPosition().first);
        controller.destroy();
    }

    /** An empty .mp4 picked for "Compress video" is refused with a toast, as the editor refuses it. */
    @Test
    public void anEmptyVideoIsRefused() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zero-length file with a video extension, so the picker lists it as its first and only
        // item.
        new File(AppPreferences.getStorageDirectory(main), "empty.mp4").createNewFile();
        main.findViewById(R.id.btn_compress_video).performClick();
        Activity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf((ListView) picker.findViewById(R.id.picker_list)).performItemClick(0);
        // The refused pick must not start any activity.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(picker.getString(R.string.open_video_failed_hint), ShadowToast.getTextOfLatestToast());
    }
}
