package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import com.jalralin.instashot.common.MediaClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimFragmentTest extends ClipPanelTestBase {

    private VideoTrimFragment openOnTab(int tab) throws Exception {
        makeProject(1);
        VideoTrimFragment fragment = show(new VideoTrimFragment(), 0);
        fragment.mTabLayout.getTabAt(tab).select();
        idle();
        return fragment;
    }

    private static void drag(VideoTrimFragment f, int thumb, float progress) {
        f.onStartTrackingTouch(f.mTimeSeekBar, thumb);
        f.onProgressChanged(f.mTimeSeekBar, thumb, progress);
        f.onStopTrackingTouch(f.mTimeSeekBar, thumb, progress);
    }

    @Test
    public void trimKeepsTheRangeBetweenTheHandles() throws Exception {
        VideoTrimFragment fragment = openOnTab(0);
        drag(fragment, 0, 0.25f);
        drag(fragment, 2, 0.75f);
        fragment.mBtnApply.performClick();

        MediaClip clip = clips.getClip(0);
        assertEquals(500_000, clip.getStartTime());
        assertEquals(1_500_000, clip.getEndTime());
        assertEquals(1_000_000, clips.getTotalDuration());
    }

    @Test
    public void cutTakesOutTheMiddleAndLeavesTwoClips() throws Exception {
        VideoTrimFragment fragment = openOnTab(1);
        drag(fragment, 0, 0.25f);
        drag(fragment, 2, 0.75f);
        fragment.mBtnApply.performClick();

        assertEquals(2, clips.getClipCount());
        assertEquals(500_000, clips.getClip(0).getEndTime());
        assertEquals(1_500_000, clips.getClip(1).getStartTime());
        assertEquals(1_000_000, clips.getTotalDuration());
    }

    @Test
    public void splitAtTheThumbKeepsTheTotalDuration() throws Exception {
        VideoTrimFragment fragment = openOnTab(2);
        drag(fragment, 3, 0.5f);
        fragment.mBtnApply.performClick();

        assertEquals(2, clips.getClipCount());
        assertEquals(1_000_000, clips.getClip(0).getEndTime());
        assertEquals(1_000_000, clips.getClip(1).getStartTime());
        assertEquals(2_000_000, clips.getTotalDuration());
    }

    @Test
    public void cutIsGreyedForAClipShorterThanTwoSeconds() throws Exception {
        makeProject(1);
        clips.getClip(0).setEndTime(1_500_000);
        VideoTrimFragment fragment = show(new VideoTrimFragment(), 0);

        android.view.ViewGroup strip = (android.view.ViewGroup) fragment.mTabLayout.getChildAt(0);
        assertEquals(false, strip.getChildAt(1).isEnabled());
        assertEquals(true, strip.getChildAt(0).isEnabled());
    }

    @Test
    public void cancelLeavesTheClipAsItWas() throws Exception {
        VideoTrimFragment fragment = openOnTab(0);
        drag(fragment, 0, 0.25f);
        fragment.mBtnCancel.performClick();

        assertEquals(0, clips.getClip(0).getStartTime());
        assertEquals(2_000_000, clips.getTotalDuration());
    }
}
