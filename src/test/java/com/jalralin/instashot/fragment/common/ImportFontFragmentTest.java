/*
 * Imports a font file from device storage through the video editor's text font page, then applies
 * it to a new text. The test fills a Fonts folder with a real TrueType file, an empty .otf and a
 * .txt file. It then walks the import page's list, which first shows storage folders and then the
 * fonts inside the chosen folder. Apply closes the page, saves the chosen path in the preferences
 * and appends the font to FontUtils.FONT_ITEMS, whose last row in the font list the text then
 * takes. Navigation and row helpers come from VideoTextPanelsTest and VideoCanvasPanelsTest.
 */
package com.jalralin.instashot.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalralin.instashot.data.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.fragment.video.VideoCanvasPanelsTest;
import com.jalralin.instashot.fragment.video.VideoTextFontPanel;
import com.jalralin.instashot.fragment.video.VideoTextFragment;
import com.jalralin.instashot.fragment.video.VideoTextPanelsTest;
import com.showhp.screenrecorder.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import unnamed.FontUtils;

/**
 * Importing font files from the device storage in the video editor, and using one on a new text.
 * The import page opens from the text panel's font page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportFontFragmentTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        // Destroys the editor the test opened, so no activity carries over into the next test.
        editor.pause().stop().destroy();
    }

    @Test
    public void aFontFileOfTheStorageIsImportedAndATextTakesIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File fonts = new File(root, "Fonts");
        fonts.mkdirs();
        // An empty file whose name ends in .otf is still listed below, while notes.txt is not, so
        // the listing goes by the file extension.
        new File(fonts, "b.otf").createNewFile();
        // A real TrueType file copied from the app's assets, unlike the empty b.otf; Files.copy
        // without options throws if a.ttf already exists.
        Files.copy(new File("src/main/assets/Roboto-Regular.ttf").toPath(), new File(fonts, "a.ttf").toPath());
        new File(fonts, "notes.txt").createNewFile();

        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        VideoTextFragment text = VideoTextPanelsTest.addText(activity, "Hello");
        activity.findViewById(R.id.text_font_btn).performClick();
        VideoTextFontPanel fontPage = VideoTextPanelsTest.page(text, VideoTextFontPanel.class);
        fontPage.getView().findViewById(R.id.btn_import_font).performClick();
        ImportFontFragment page = VideoCanvasPanelsTest.panel(activity, ImportFontFragment.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) page.mRecyclerView.getAdapter();
        // The adapter's data are path strings, and position 0 holds the Fonts folder just created.
        assertEquals(fonts.getPath(), adapter.getData().get(0)); // the storage's folders, by name

        // Called directly with a null view, so the click handler may use only the adapter and the
        // position.
        page.onItemClick(adapter, null, 0); // into the folder: fonts only, by name
        String a = new File(fonts, "a.ttf").getPath();
        // Only the two font files remain, ordered a before b; the .txt file is gone.
        assertEquals(Arrays.asList(a, new File(fonts, "b.otf").getPath()), adapter.getData());
        // A second click at position 0, now on a.ttf, selects that font.
        page.onItemClick(adapter, null, 0);
        CheckBox box = VideoTextPanelsTest.row(page.mRecyclerView, 1).findViewById(com.jalralin.instashot.R.id.checkbox);
        assertEquals(true, box.isChecked()); // row 0 of the list is the folder header

        // Apply has to close the page and save exactly the one selected path.
        page.mApplyImageView.performClick();
        assertNull(VideoCanvasPanelsTest.panel(activity, ImportFontFragment.class));
        assertEquals(Collections.singletonList(a), AppPreferences.getImportFontPaths(activity));

        // the imported font is the last of the text font list, and the text takes it
        int last = FontUtils.FONT_ITEMS.length - 1;
        assertEquals("a", FontUtils.FONT_ITEMS[last][0]);
        RecyclerView fontList = fontPage.getView().findViewById(R.id.font_recyclerView);
        // Raw ints are read as UNSPECIFIED measure specs with sizes 1000 and 100000; the very tall
        // layout is what lets the last row be bound so its holder can be found.
        fontList.measure(1000, 100000);
        fontList.layout(0, 0, 1000, 100000);
        TextView row = (TextView) fontList.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("a", row.getText().toString());
        // Tapping the row sets the current text item's font index to that row's position.
        row.performClick();
        assertEquals(last, ItemManager.getInstance(activity).getCurrentTextItem().getFontIndex());
    }
}
