package com.jalralin.instashot.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalralin.instashot.data.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.fragment.video.VideoTextFontPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import unnamed.FontUtils;

/** Importing font files from the device storage, and using one on a text. */
@RunWith(RobolectricTestRunner.class)
public class ImportFontFragmentTest {

    @Test
    public void aFontFileOfTheStorageIsImportedAndATextTakesIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File fonts = new File(root, "Fonts");
        fonts.mkdirs();
        new File(fonts, "b.otf").createNewFile();
        Files.copy(new File("src/main/assets/Roboto-Regular.ttf").toPath(), new File(fonts, "a.ttf").toPath());
        new File(fonts, "notes.txt").createNewFile();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImportFontFragment page = new ImportFontFragment();
        String name = ImportFontFragment.class.getName();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, name).addToBackStack(name).commit();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter adapter = (BaseQuickAdapter) page.mRecyclerView.getAdapter();
        assertEquals(Collections.singletonList(fonts.getPath()), adapter.getData());

        page.onItemClick(adapter, null, 0); // into the folder: fonts only, by name
        String a = new File(fonts, "a.ttf").getPath();
        assertEquals(Arrays.asList(a, new File(fonts, "b.otf").getPath()), adapter.getData());
        page.onItemClick(adapter, null, 0);
        RecyclerView list = page.mRecyclerView;
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        CheckBox box = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.jalralin.instashot.R.id.checkbox);
        assertEquals(true, box.isChecked()); // row 0 of the list is the folder header

        page.mApplyImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(a), AppPreferences.getImportFontPaths(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ImportFontFragment.class.getName()));

        // the imported font is the last of the text font list, and a text can take it
        int last = FontUtils.FONT_ITEMS.length - 1;
        assertEquals("a", FontUtils.FONT_ITEMS[last][0]);
        ItemManager items = ItemManager.getInstance(activity);
        items.reset();
        TextItem text = new TextItem(activity);
        items.addItem(text);
        items.setSelectedItem(text);
        VideoTextFontPanel panel = new VideoTextFontPanel();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        RecyclerView fontList = panel.getView().findViewById(com.showhp.screenrecorder.R.id.font_recyclerView);
        fontList.measure(1000, 100000);
        fontList.layout(0, 0, 1000, 100000);
        fontList.findViewHolderForAdapterPosition(last).itemView.performClick();
        assertEquals(last, text.getFontIndex());
    }
}
