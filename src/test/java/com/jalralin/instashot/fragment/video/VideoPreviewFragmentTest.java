package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.TimeFormatUtils;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.OpenFragmentEvent;

/** Full-screen preview of the editor's two 2 s clips, asked of the editor (no control of the program opens it). */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private VideoPreviewFragment preview;

    @Before
    public void openPreview() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        editor.get().findViewById(R.id.btn_copy_xrec).performClick();
        OpenFragmentEvent open = new OpenFragmentEvent(VideoPreviewFragment.class, null, true);
        open.containerId = R.id.full_screen_fragment_container;
        EventBusHelper.getInstance().post(open);
        ShadowLooper.idleMainLooper();
        preview = (VideoPreviewFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(VideoPreviewFragment.class.getName());
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void playsTheProjectAndTheBarSeeksIt() {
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
    public void aTapOnThePictureHidesAndShowsTheControls() {
        preview.mSurfaceViewLayout.performClick();
        assertFalse(preview.isPreviewCtrlLayoutVisible());
        preview.mVideoPreviewLayout.performClick();
        assertTrue(preview.isVideoCtrlLayoutVisible());
    }
}
