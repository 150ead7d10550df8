/*
 * Takes a font from the store into a text item in the video editor under Robolectric. A temp
 * directory holding a one-entry fonts.json and a three-byte Sample.ttf is named through the
 * store.server system property. The test adds a text, opens the font page and then its store, buys
 * the one row and accepts the licence dialog. It then checks the copied file under filesDir/fonts,
 * the saved import path, the row's button label, and that the font appears in the text's font list
 * and is applied when tapped.
 */
package com.jalralin.instashot.store.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoCanvasPanelsTest;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.instashot.fragment.video.VideoTextFontPanel;
import com.jalralin.instashot.fragment.video.VideoTextFragment;
import com.jalralin.instashot.fragment.video.VideoTextPanelsTest;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import unnamed.FontUtils;

/**
 * Taking a font from the store in the video editor, opened from the text panel's font page.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFontListFragmentTest {
    /**
     * Kept in a field so tearDown can finish the editor's lifecycle after the test.
     */
    private ActivityController<VideoEditActivity> editor;

    /**
     * Runs everything posted to the main looper, such as fragment commits, so the next lookup sees
     * their result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system property is global, so it is cleared to keep it from reaching other tests; the
     * editor is then paused, stopped and destroyed in that order.
     */
    @After
    public void tearDown() {
        System.clearProperty("store.server");
        editor.pause().stop().destroy();
    }

    @Test
    public void aFontOfTheStoreIsDownloadedOnceItsLicenceIsAccepted() throws Exception {
        File server = Files.createTempDirectory("store").toFile();
        // The single catalogue entry, whose fontPath names the file written beside it.
        Files.write(new File(server, "fonts.json").toPath(), "[{\"name\":\"Sample\",\"fontPath\":\"Sample.ttf\"}]".getBytes());
        Files.write(new File(server, "Sample.ttf").toPath(), new byte[]{1, 2, 3});
        System.setProperty("store.server", server.getPath());

        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        VideoTextFragment text = VideoTextPanelsTest.addText(activity, "Hello");
        activity.findViewById(R.id.text_font_btn).performClick();
        VideoTextFontPanel fontPage = VideoTextPanelsTest.page(text, VideoTextFontPanel.class);
        fontPage.getView().findViewById(R.id.btn_font_store).performClick();
        StoreFontListFragment store = VideoCanvasPanelsTest.panel(activity, StoreFontListFragment.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) store.mRecycleView.getAdapter();
        // One entry in fonts.json gives exactly one row.
        assertEquals(1, adapter.getData().size());

        // The buy click goes straight to the fragment's child-click handler for position 0, with
        // the row's button as the clicked view.
        store.onItemChildClick(adapter, store.getView().findViewById(R.id.btn_buy), 0);
        idle();
        // The licence dialog comes up before any download and is found by its class name used as
        // the tag.
        FontCopyrightFragment licence = (FontCopyrightFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FontCopyrightFragment.class.getName());
        licence.getView().findViewById(R.id.downloadButton).performClick();
        idle();

        File font = new File(new File(activity.getFilesDir(), "fonts"), "Sample.ttf");
        assertTrue(font.exists());
        // The copied font's path is recorded as the only imported font.
        assertEquals(Collections.singletonList(font.getPath()), AppPreferences.getImportFontPaths(activity));
        TextView button = store.mRecycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_buy);
        assertEquals("Downloaded", button.getText().toString());
        // the last of the text's font list, and the text takes it
        int last = FontUtils.FONT_ITEMS.length - 1;
        // The row at that index shows the imported font's name from the catalogue.
        TextView row = (TextView) VideoTextPanelsTest.row(fontPage.getView().findViewById(R.id.font_recyclerView), last);
        assertEquals("Sample", row.getText().toString());
        row.performClick();
        // Tapping the row sets the current text item's font index to that same position.
        assertEquals(last, ItemManager.getInstance(activity).getCurrentTextItem().getFontIndex());
    }
}
