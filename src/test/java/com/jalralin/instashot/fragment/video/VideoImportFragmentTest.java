/*
 * Takes the import flow from the editor's selection into the project. openImport writes the given
 * bytes into the app's storage directory with a modified time a minute ahead, picks selection item
 * 0, and returns the import panel found by its tag. One test trims and applies a good clip. The
 * other feeds a damaged file and checks that a failure dialog appears instead of the panel and
 * that the project is unchanged.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.data.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The editor's import panel, from its add button through the insert guide and the selection. */
@RunWith(RobolectricTestRunner.class)
public class VideoImportFragmentTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    /** The editor on its one 2 s clip, then the given bytes picked as the newest video. */
    private VideoImportFragment openImport(byte[] video) throws Exception {
        editor = EditorLauncher.openVideoEditor();
        File file = new File(AppPreferences.getStorageDirectory(editor.get()), "new.mp4");
        Files.write(file.toPath(), video);
        // A modified time one minute ahead puts this file first, so selection index 0 is this
        // file.
        file.setLastModified(System.currentTimeMillis() + 60000);
        EditorLauncher.addFromSelection(editor.get(), 0);
        // Null when the file could not be opened, since then no import panel is added.
        return (VideoImportFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(VideoImportFragment.class.getName());
    }

    @Test
    public void theKeptPartJoinsTheProjectAfterTheCurrentClip() throws Exception {
        VideoImportFragment fragment = openImport(Files.readAllBytes(Paths.get(EditorLauncher.CLIP)));
        // Marks at 0.25 and 0.75 of the 2 s clip bound the kept part, from 500,000 to 1,500,000
        // µs.
        fragment.onProgressChanged(fragment.mSeekBar, 0, 0.25f);
        fragment.onProgressChanged(fragment.mSeekBar, 2, 0.75f);
        fragment.mBtnApply.performClick();
        // Idling runs the apply's posted work, which adds the clip and closes the panel.
        ShadowLooper.idleMainLooper();

        ClipManager clips = ClipManager.getInstance(editor.get());
        assertEquals(2, clips.getClipCount());
        MediaClip imported = clips.getClip(1);
        assertEquals(500_000, imported.getStartTime());
        assertEquals(1_500_000, imported.getEndTime());
        // The total is the original 2 s plus the 1 s kept part, 3,000,000 µs.
        assertEquals(3_000_000, clips.getTotalDuration());
        assertNull(editor.get().getSupportFragmentManager().findFragmentByTag(VideoImportFragment.class.getName()));
    }

    @Test
    public void aDamagedFileShowsTheImportFailedDialogWhoseOkClosesIt() throws Exception {
        // openImport returns null because no import panel appears; the failure dialog is shown in
        // its place.
        assertNull(openImport(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'})); // an ftyp box, no moov
        ImportVideoFailedFragment dialog = (ImportVideoFailedFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(ImportVideoFailedFragment.class.getName());
        assertEquals("Import failed", dialog.mImportFailedTitle.getText().toString());
        // The project keeps its single 2 s clip.
        assertEquals(1, ClipManager.getInstance(editor.get()).getClipCount());
        assertEquals(2_000_000, ClipManager.getInstance(editor.get()).getTotalDuration());

        dialog.mBtnYes.performClick();
        // The dialog is removed only once the looper has run.
        ShadowLooper.idleMainLooper();
        assertNull(editor.get().getSupportFragmentManager().findFragmentByTag(ImportVideoFailedFragment.class.getName()));
    }
}
