package com.jalralin.instashot.store.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Taking a font from the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreFontListFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("store.server");
    }

    @Test
    public void aFontOfTheStoreIsDownloadedOnceItsLicenceIsAccepted() throws Exception {
        File server = Files.createTempDirectory("store").toFile();
        Files.write(new File(server, "fonts.json").toPath(), "[{\"name\":\"Sample\",\"fontPath\":\"Sample.ttf\"}]".getBytes());
        Files.write(new File(server, "Sample.ttf").toPath(), new byte[]{1, 2, 3});
        System.setProperty("store.server", server.getPath());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StoreFontListFragment store = new StoreFontListFragment();
        String name = StoreFontListFragment.class.getName();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store, name).addToBackStack(name).commit();
        idle();
        BaseQuickAdapter adapter = (BaseQuickAdapter) store.mRecycleView.getAdapter();
        assertEquals(1, adapter.getData().size());

        store.onItemChildClick(adapter, store.getView().findViewById(R.id.btn_buy), 0);
        idle();
        FontCopyrightFragment licence = (FontCopyrightFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FontCopyrightFragment.class.getName());
        licence.getView().findViewById(R.id.downloadButton).performClick();
        idle();

        File font = new File(new File(activity.getFilesDir(), "fonts"), "Sample.ttf");
        assertTrue(font.exists());
        assertEquals(Collections.singletonList(font.getPath()), AppPreferences.getImportFontPaths(activity));
        TextView button = store.mRecycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_buy);
        assertEquals("Downloaded", button.getText().toString());
    }
}
