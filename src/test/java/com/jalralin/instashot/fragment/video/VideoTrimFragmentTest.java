/*
 * Opens the trim tool on the editor's clip, which can be shortened first, and picks one of the
 * tool's tabs. The handles on its time bar are dragged by calling the fragment's own listener
 * methods. Apply or cancel then shows in ClipManager's start, end, count and total. As the tests
 * check, tab 0 trims, tab 1 cuts the middle out and tab 2 splits.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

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

/** The editor's "Trim" tool on its 2 s clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private ClipManager clips;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    private VideoTrimFragment openTrim(long clipEnd, int tab) throws Exception {
        editor = EditorLauncher.openVideoEditor();
        clips = ClipManager.getInstance(editor.get());
        // Setting the end before the tool opens lets a test make the clip 1.5 s long, which greys
        // the cut tab.
        clips.getClip(0).setEndTime(clipEnd);
        editor.get().findViewById(R.id.btn_cut).performClick();
        ShadowLooper.idleMainLooper();
        VideoTrimFragment fragment = (VideoTrimFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(VideoTrimFragment.class.getName());
        // Selecting the tab and idling switches the mode before any drag.
        fragment.mTabLayout.getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * Start, change and stop are called in the order a real touch makes them. Progress runs from 0
     * to 1 over the clip. As the tests use them, thumb 0 is the left handle, thumb 2 the right
     * handle and thumb 3 the split point.
     */
    private static void drag(VideoTrimFragment f, int thumb, float progress) {
        f.onStartTrackingTouch(f.mTimeSeekBar, thumb);
        f.onProgressChanged(f.mTimeSeekBar, thumb, progress);
        f.onStopTrackingTouch(f.mTimeSeekBar, thumb, progress);
    }

    @Test
    public void trimKeepsTheRangeBetweenTheHandles() throws Exception {
        VideoTrimFragment fragment = openTrim(2_000_000, 0);
        drag(fragment, 0, 0.25f);
        drag(fragment, 2, 0.75f);
        fragment.mBtnApply.performClick();

        // 0.25 and 0.75 of 2,000,000 µs give 500,000 and 1,500,000.
        assertEquals(500_000, clips.getClip(0).getStartTime());
        assertEquals(1_500_000, clips.getClip(0).getEndTime());
        // The one kept second shows as 00:01.
        assertEquals("00:01", ((android.widget.TextView) editor.get().findViewById(R.id.total_clips_duration)).getText().toString());
    }

    @Test
    public void cutTakesOutTheMiddleAndLeavesTwoClips() throws Exception {
        VideoTrimFragment fragment = openTrim(2_000_000, 1);
        drag(fragment, 0, 0.25f);
        drag(fragment, 2, 0.75f);
        fragment.mBtnApply.performClick();

        assertEquals(2, clips.getClipCount());
        assertEquals(500_000, clips.getClip(0).getEndTime());
        assertEquals(1_500_000, clips.getClip(1).getStartTime());
        // The parts from 0 to 0.5 s and from 1.5 to 2 s remain: 500,000 + 500,000.
        assertEquals(1_000_000, clips.getTotalDuration());
    }

    @Test
    public void splitAtTheThumbKeepsTheTotalDuration() throws Exception {
        VideoTrimFragment fragment = openTrim(2_000_000, 2);
        drag(fragment, 3, 0.5f);
        fragment.mBtnApply.performClick();

        assertEquals(2, clips.getClipCount());
        assertEquals(1_000_000, clips.getClip(0).getEndTime());
        assertEquals(1_000_000, clips.getClip(1).getStartTime());
        // Splitting at 0.5 makes two 1 s clips and drops nothing.
        assertEquals(2_000_000, clips.getTotalDuration());
    }

    @Test
    public void cutIsGreyedForAClipShorterThanTwoSeconds() throws Exception {
        // Child 0 of the TabLayout is its tab strip, whose children are the tab views in order: 0
        // trim, 1 cut.
        ViewGroup strip = (ViewGroup) openTrim(1_500_000, 0).mTabLayout.getChildAt(0);
        assertEquals(false, strip.getChildAt(1).isEnabled());
        assertEquals(true, strip.getChildAt(0).isEnabled());
    }

    @Test
    public void cancelLeavesTheClipAsItWas() throws Exception {
        VideoTrimFragment fragment = openTrim(2_000_000, 0);
        drag(fragment, 0, 0.25f);
        fragment.mBtnCancel.performClick();

        // Cancel after a drag leaves the start at 0 and the full 2 s.
        assertEquals(0, clips.getClip(0).getStartTime());
        assertEquals(2_000_000, clips.getTotalDuration());
    }
}
