package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoVolumeFragmentTest extends ClipPanelTestBase {

    @Test
    public void barSetsTheSelectedClipsVolumeAndZeroMutesIt() throws Exception {
        makeProject(2);
        VideoVolumeFragment fragment = show(new VideoVolumeFragment(), 1);
        assertEquals(100, fragment.mSeekBarWithTextView.getProgress());

        fragment.onProgressChanged(fragment.mSeekBarWithTextView, 40, true);
        assertEquals(0.4f, clips.getClip(1).getVolume(), 0.001f);
        assertEquals(1f, clips.getClip(0).getVolume(), 0.001f);
        assertEquals("40%", fragment.mVolumeText.getText().toString());

        fragment.onProgressChanged(fragment.mSeekBarWithTextView, 0, true);
        assertEquals(0f, clips.getClip(1).getVolume(), 0.001f);
        assertEquals("Off", fragment.mVolumeText.getText().toString());
    }

    @Test
    public void applyAllGivesEveryClipTheVolume() throws Exception {
        makeProject(3);
        VideoVolumeFragment fragment = show(new VideoVolumeFragment(), 0);
        fragment.mSeekBarWithTextView.setProgress(30);
        fragment.applyAll.setChecked(true);

        for (int i = 0; i < 3; i++) {
            assertEquals(0.3f, clips.getClip(i).getVolume(), 0.001f);
        }
    }

    @Test
    public void tappingAThumbnailSelectsThatClipsVolume() throws Exception {
        makeProject(2);
        clips.getClip(1).setVolume(0.5f);
        VideoVolumeFragment fragment = show(new VideoVolumeFragment(), 0);

        fragment.onItemClick(fragment.mRecyclerView, null, 1, null);
        assertEquals(1, fragment.getSelectedPosition());
        assertEquals(50, fragment.mSeekBarWithTextView.getProgress());
    }
}
