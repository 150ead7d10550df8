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

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Importing font files from the device storage. */
@RunWith(RobolectricTestRunner.class)
public class ImportFontFragmentTest {

    @Test
    public void fontFilesOfTheStorageCanBeCheckedAndImported() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File fonts = new File(root, "Fonts");
        fonts.mkdirs();
        new File(fonts, "b.otf").createNewFile();
        new File(fonts, "a.ttf").createNewFile();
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
    }
}
