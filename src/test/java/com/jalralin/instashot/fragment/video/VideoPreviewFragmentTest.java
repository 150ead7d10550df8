package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.utils.TimeFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest extends ClipPanelTestBase {

    @Test
    public void playsTheProjectAndTheBarSeeksIt() throws Exception {
        makeProject(2);
        VideoPreviewFragment preview = show(new VideoPreviewFragment(), 0);
        idle();
        assertEquals(TimeFormatUtils.formatTime(4_000_000), preview.mPreviewPlayDuration.getText().toString());

        preview.mPreviewTogglePlay.performClick();
        assertTrue(PlaybackPresenter.getInstance().isPlaying());
        preview.mPreviewTogglePlay.performClick();
        assertFalse(PlaybackPresenter.getInstance().isPlaying());

        shadowOf(preview.mSeekBar).getOnSeekBarChangeListener().onProgressChanged(preview.mSeekBar, 75, true);
        assertEquals(3_000_000, PlaybackPresenter.getInstance().getCurrentPosition());
        assertEquals(TimeFormatUtils.formatTime(3_000_000), preview.mPreviewPlayProgress.getText().toString());
    }

    @Test
    public void aTapOnThePictureHidesAndShowsTheControls() throws Exception {
        makeProject(1);
        VideoPreviewFragment preview = show(new VideoPreviewFragment(), 0);
        preview.mSurfaceViewLayout.performClick();
        assertFalse(preview.isPreviewCtrlLayoutVisible());
        preview.mVideoPreviewLayout.performClick();
        assertTrue(preview.isVideoCtrlLayoutVisible());
    }
}
