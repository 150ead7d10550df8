package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSpeedFragmentTest extends ClipPanelTestBase {

    @Test
    public void speedChangesTheClipAndProjectDurations() throws Exception {
        makeProject(2);
        VideoSpeedFragment fragment = show(new VideoSpeedFragment(), 1);
        assertEquals(50, fragment.mSpeedSeekbar.getProgress()); // 1x in the middle

        fragment.onProgressChanged(fragment.mSpeedSeekbar, 100, true); // 4x
        fragment.mBtnApply.performClick();

        assertEquals(4f, clips.getClip(1).getSpeed(), 0.001f);
        assertEquals(500_000, clips.getClip(1).getDuration());
        assertEquals(2_500_000, clips.getTotalDuration());
    }

    @Test
    public void leftHalfOfTheBarSlowsTheClipDown() throws Exception {
        makeProject(1);
        VideoSpeedFragment fragment = show(new VideoSpeedFragment(), 0);
        fragment.onProgressChanged(fragment.mSpeedSeekbar, 25, true); // 0.6x

        assertEquals(0.6f, clips.getClip(0).getSpeed(), 0.001f);
        assertEquals(3_333_333, clips.getClip(0).getDuration(), 1);
    }
}
