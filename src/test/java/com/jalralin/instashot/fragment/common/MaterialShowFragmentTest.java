/*
 * Turns a photo into a material and the material into a sticker, through the material page of the
 * video editor's sticker panel. With no material yet, the grid's empty cell opens the system
 * picker. The photo handed back is saved as a material, and it is saved only while "save import"
 * is on. A second pick with the toggle off adds no file, and tapping the saved material adds a
 * selected sticker item. Picker results are delivered through ShadowActivity because no real
 * picker runs, and layout has to be repeated after the grid changes so its view holders exist.
 */
package com.jalralin.instashot.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.fragment.StickerPanelsTest;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.MaterialShowPresenter;

/**
 * In the video editor's sticker panel, a photo picked from the material grid becomes a material
 * (while "save import" is on), and the material a sticker.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialShowFragmentTest {

    /**
     * Exact specs of 1080 by 3000 bind the grid's rows so positions and ids can be found.
     */
    private static void layout(MaterialShowFragment fragment) {
        fragment.mRecycleView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        fragment.mRecycleView.layout(0, 0, 1080, 3000);
    }

    private ActivityController<VideoEditActivity> editor;

    @After
    public void close() {
        editor.pause().stop().destroy();
    }

    @Test
    public void aPhotoBecomesAMaterialAndTheMaterialASticker() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        // A small PNG in the cache dir; Uri.fromFile turns it into the file URI that is returned
        // as the picker result.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MaterialShowFragment fragment = StickerPanelsTest.page(StickerPanelsTest.openStickers(activity, 0),
                MaterialShowFragment.class);
        layout(fragment);
        // The grid's first child is the empty-state row; its first child is the clickable cell.
        View empty = ((ViewGroup) fragment.mRecycleView.getChildAt(0)).getChildAt(0);
        empty.performClick(); // no material yet: the photo picker
        shadowOf(Looper.getMainLooper()).idle();
        // The picker launch is only recorded, so the test reads the request and answers it itself.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Delivers the photo as if the picker had returned it successfully.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, fragment.mRecycleView.getAdapter().getItemCount()); // header, "add", the photo
        // The grid grew from its empty state to three rows, so it is laid out again before rows
        // are looked up.
        layout(fragment);
        fragment.mRecycleView.findViewById(R.id.saveImport).performClick(); // keep no more photos
        fragment.mRecycleView.findViewHolderForAdapterPosition(1).itemView.performClick(); // "add"
        shadowOf(Looper.getMainLooper()).idle();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one file: the second pick, made with saving off, stored nothing new.
        assertEquals(1, MaterialShowPresenter.loadMaterials(activity).size());
        // Taps the toggle a second time, reversing the earlier tap.
        fragment.mRecycleView.findViewById(R.id.saveImport).performClick();
        int before = ItemManager.getInstance(activity).getItems().size();
        // Position 2 is the saved material; tapping it has to add one item and select it as a
        // sticker.
        fragment.mRecycleView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(before + 1, ItemManager.getInstance(activity).getItems().size());
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);
    }
}
