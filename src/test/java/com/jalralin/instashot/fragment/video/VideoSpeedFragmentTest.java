/*
 * Opens the video editor under Robolectric, optionally copies its clip so the project has two,
 * presses the speed button and finds the speed panel by its class-name tag. The tests then move
 * the panel's bar and read speeds and durations back from ClipManager. A clip's duration is its
 * source length divided by its speed, and the project total is the sum of the clip durations.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The editor's "Speed" tool. */
@RunWith(RobolectricTestRunner.class)
public class VideoSpeedFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private ClipManager clips;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    /**
     * When copyFirst is true there are two clips and the copy at index 1 is current, so the panel
     * acts on clip 1 and clip 0 shows what must stay unchanged.
     */
    private VideoSpeedFragment openSpeed(boolean copyFirst) throws Exception {
        editor = EditorLauncher.openVideoEditor();
        clips = ClipManager.getInstance(editor.get());
        if (copyFirst) {
            editor.get().findViewById(R.id.btn_copy_xrec).performClick(); // the copy becomes the current clip
        }
        editor.get().findViewById(R.id.btn_speed).performClick();
        // Idling runs pending main-looper work, such as the fragment transaction, before the tag
        // lookup.
        ShadowLooper.idleMainLooper();
        return (VideoSpeedFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(VideoSpeedFragment.class.getName());
    }

    @Test
    public void speedChangesTheCurrentClipAndProjectDurations() throws Exception {
        VideoSpeedFragment fragment = openSpeed(true);
        assertEquals(50, fragment.mSpeedSeekbar.getProgress()); // 1x in the middle

        fragment.onProgressChanged(fragment.mSpeedSeekbar, 100, true); // 4x
        fragment.mBtnApply.performClick();

        assertEquals(4f, clips.getClip(1).getSpeed(), 0.001f);
        // The 2 s clip at 4x lasts 2,000,000 / 4 = 500,000 µs. Clip 0 still adds 2,000,000, which
        // gives the total of 2,500,000.
        assertEquals(500_000, clips.getClip(1).getDuration());
        assertEquals(1f, clips.getClip(0).getSpeed(), 0.001f);
        assertEquals(2_500_000, clips.getTotalDuration());
    }

    @Test
    public void leftHalfOfTheBarSlowsTheClipDown() throws Exception {
        VideoSpeedFragment fragment = openSpeed(false);
        fragment.onProgressChanged(fragment.mSpeedSeekbar, 25, true); // 0.6x

        assertEquals(0.6f, clips.getClip(0).getSpeed(), 0.001f);
        // 2,000,000 / 0.6 = 3,333,333.3, hence the delta of 1. No apply click happens here, so the
        // clip changes as the bar moves.
        assertEquals(3_333_333, clips.getClip(0).getDuration(), 1);
    }
}
