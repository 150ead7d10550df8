package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The editor's import panel (VideoEditView.showImportFragment), on the editor's one 2 s clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoImportFragmentTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    private VideoImportFragment openImport(String path, int clipIndex) throws Exception {
        editor = EditorLauncher.openVideoEditor();
        editor.get().showImportFragment(Uri.fromFile(new File(path)), clipIndex);
        ShadowLooper.idleMainLooper();
        return (VideoImportFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(VideoImportFragment.class.getName());
    }

    @Test
    public void theKeptPartJoinsTheProjectAtTheClipIndex() throws Exception {
        VideoImportFragment fragment = openImport(EditorLauncher.CLIP, 0);
        fragment.onProgressChanged(fragment.mSeekBar, 0, 0.25f);
        fragment.onProgressChanged(fragment.mSeekBar, 2, 0.75f);
        fragment.mBtnApply.performClick();
        ShadowLooper.idleMainLooper();

        ClipManager clips = ClipManager.getInstance(editor.get());
        assertEquals(2, clips.getClipCount());
        MediaClip imported = clips.getClip(0);
        assertEquals(500_000, imported.getStartTime());
        assertEquals(1_500_000, imported.getEndTime());
        assertEquals(3_000_000, clips.getTotalDuration());
        assertNull(editor.get().getSupportFragmentManager().findFragmentByTag(VideoImportFragment.class.getName()));
    }

    @Test
    public void anUnreadableFileShowsTheImportFailedDialogWhoseOkClosesIt() throws Exception {
        assertNull(openImport("src/test/resources/media/missing.mp4", 0));
        ImportVideoFailedFragment dialog = (ImportVideoFailedFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(ImportVideoFailedFragment.class.getName());
        assertEquals("Import failed", dialog.mImportFailedTitle.getText().toString());
        assertEquals(1, ClipManager.getInstance(editor.get()).getClipCount());

        dialog.mBtnYes.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(editor.get().getSupportFragmentManager().findFragmentByTag(ImportVideoFailedFragment.class.getName()));
    }
}
