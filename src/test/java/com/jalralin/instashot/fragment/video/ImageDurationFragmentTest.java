/*
 * Drives the photo-duration panel inside the real editor. Setup writes a PNG, adds it twice
 * through the selection after the editor's video, selects clip 1 and clicks the cut tool, then
 * finds the panel by its class-name tag. Each test moves the seek bar by calling onProgressChanged
 * directly and reads clip durations, in microseconds, from the clip manager. Teardown takes the
 * editor through pause, stop and destroy.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editor's 2 s video followed by two 3 s photos added through its selection; the cut tool on the
 * first photo (clip 1) opens the duration panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDurationFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private ClipManager clips;
    private ImageDurationFragment panel;

    @Before
    public void openPanelOnFirstPhoto() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        clips = ClipManager.getInstance(activity);
        File photo = new File(AppPreferences.getStorageDirectory(activity), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40x30 bitmap written as PNG is all the selection needs to list it as a
            // photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.setLastModified(System.currentTimeMillis() + 60000); // the selection's first row
        for (int i = 0; i < 2; i++) {
            // Row 0 taken twice gives clip 1 and clip 2, both photos, after the video at clip 0.
            EditorLauncher.addFromSelection(activity, 0);
        }
        // The seek comes before the click so that the cut tool acts on clip 1 and not on the
        // video.
        PlaybackPresenter.getInstance().seekToClip(1, 0, true); // as a tap on its thumbnail does
        activity.findViewById(R.id.btn_cut).performClick();
        // Runs the panel's transaction so the tag lookup below finds it.
        ShadowLooper.idleMainLooper();
        panel = (ImageDurationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ImageDurationFragment.class.getName());
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void draggingSetsThePhotosDurationAndApplyKeepsIt() {
        assertEquals("Duration", ((TextView) editor.get().findViewById(R.id.text_cut)).getText().toString());
        // The 3 s photo shows as progress 30, so one step is 0.1 s; progress 50 then gives 5 s, or
        // 5,000,000 µs, and the project becomes 2 + 5 + 3 = 10 s.
        assertEquals(30, panel.mDurationSeekBar.getProgress());
        panel.onProgressChanged(null, 50, true);
        assertEquals(5_000_000, clips.getClip(1).getDuration());
        assertEquals(10_000_000, clips.getTotalDuration());

        // Apply must keep the dragged duration, so the total stays at 10 s after the click and the
        // panel is removed.
        panel.mBtnApply.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10_000_000, clips.getTotalDuration());
        assertFalse(panel.isAdded());
    }

    @Test
    public void applyToAllGivesEveryPhotoButNotTheVideoTheDuration() {
        // Progress 12 is 1.2 s; with apply-to-all both photos take it while the video keeps 2 s,
        // for 2 + 1.2 + 1.2 = 4.4 s in all.
        panel.onProgressChanged(null, 12, true);
        panel.applyAll.setChecked(true);
        panel.mBtnApply.performClick();
        assertEquals(2_000_000, clips.getClip(0).getDuration());
        assertEquals(1_200_000, clips.getClip(2).getDuration());
        assertEquals(4_400_000, clips.getTotalDuration());
    }

    @Test
    public void backGivesThePhotoItsFormerDuration() {
        panel.onProgressChanged(null, 80, true);
        // Back gives clip 1 its 3 s again even though progress was at 80 (8 s).
        panel.onBackPressed();
        assertEquals(3_000_000, clips.getClip(1).getDuration());
        // The lowest seek-bar position is labelled 0.1s rather than zero.
        assertEquals("0.1s", panel.textOfProgress(0));
    }
}
