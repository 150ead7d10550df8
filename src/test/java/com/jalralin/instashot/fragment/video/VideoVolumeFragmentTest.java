/*
 * Copies the editor's clip so the project has two, then opens the volume tool on the current copy
 * at index 1. The tests drive the tool's bar, apply-all switch and thumbnail list through the
 * fragment's listener methods and fields. Bar progress is a percentage of full volume: 40 gives
 * 0.4 and 100 gives 1.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The editor's "Volume" tool on a project of two clips, the second one current. */
@RunWith(RobolectricTestRunner.class)
public class VideoVolumeFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private ClipManager clips;
    private VideoVolumeFragment fragment;

    @Before
    public void openVolume() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        clips = ClipManager.getInstance(editor.get());
        editor.get().findViewById(R.id.btn_copy_xrec).performClick();
        editor.get().findViewById(R.id.btn_volume).performClick();
        ShadowLooper.idleMainLooper();
        fragment = (VideoVolumeFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(VideoVolumeFragment.class.getName());
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void barSetsTheCurrentClipsVolumeAndZeroMutesIt() {
        // The bar opens at 100, the current clip's full volume.
        assertEquals(100, fragment.mSeekBarWithTextView.getProgress());

        fragment.onProgressChanged(fragment.mSeekBarWithTextView, 40, true);
        assertEquals(0.4f, clips.getClip(1).getVolume(), 0.001f);
        assertEquals(1f, clips.getClip(0).getVolume(), 0.001f);
        assertEquals("40%", fragment.mVolumeText.getText().toString());

        // Zero mutes the clip, and the label reads Off rather than 0%.
        fragment.onProgressChanged(fragment.mSeekBarWithTextView, 0, true);
        assertEquals(0f, clips.getClip(1).getVolume(), 0.001f);
        assertEquals("Off", fragment.mVolumeText.getText().toString());
    }

    @Test
    public void applyAllGivesEveryClipTheVolume() {
        fragment.mSeekBarWithTextView.setProgress(30);
        // Checking applyAll copies the bar's 30, that is 0.3, to clip 0 as well as the current
        // clip.
        fragment.applyAll.setChecked(true);

        assertEquals(0.3f, clips.getClip(0).getVolume(), 0.001f);
        assertEquals(0.3f, clips.getClip(1).getVolume(), 0.001f);
    }

    @Test
    public void tappingAThumbnailSelectsThatClipsVolume() {
        clips.getClip(0).setVolume(0.5f);
        // The view and id can be null here. The position alone selects clip 0, whose volume of 0.5
        // moves the bar to 50.
        fragment.onItemClick(fragment.mRecyclerView, null, 0, null);
        assertEquals(0, fragment.getSelectedPosition());
        assertEquals(50, fragment.mSeekBarWithTextView.getProgress());
    }
}
