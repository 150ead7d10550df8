/*
 * Checks the material manager reached from the material page of the video editor's sticker panel.
 * The test writes three PNG materials into the material folder and opens the manage page. It
 * toggles selections with real touch events, deletes the selected material and leaves with apply.
 * tap and settle both work on the fragment field, which the test sets before its first tap. settle
 * exists because the grid receives its new list from background work, so each step waits before
 * asserting. The delete button is checked to be clickable only while something is selected.
 */
package com.jalralin.instashot.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.fragment.StickerPanelsTest;
import com.popular.filepicker.entity.MaterialItem;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.MaterialShowPresenter;

@RunWith(RobolectricTestRunner.class)
public class MaterialManageFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private MaterialManageFragment fragment;

    private void tap(int position) throws InterruptedException {
        // Relies on the fragment field, which is set only after the manage page has opened.
        RecyclerView list = fragment.mRecyclerView;
        // Exact specs of 1080 by 3000 lay out the grid so the tapped cell has a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View cell = list.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Settling after each tap lets the selection show up before the next tap or assert.
        settle();
    }

    /** The grid takes its new list in the background. */
    private void settle() throws InterruptedException {
        // Always waits 20 rounds of 10 ms, about 200 ms, idling the looper each time; background
        // work slower than that fails the following asserts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void close() {
        editor.pause().stop().destroy();
    }

    /** In the video editor's sticker panel, the material page's "manage". */
    @Test
    public void selectedMaterialsAreDeletedAndApplyKeepsTheRest() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        // The files a, b and c have no extension; each holds an 8x8 PNG.
        File folder = MaterialShowPresenter.getMaterialFolder(activity);
        folder.mkdirs();
        for (String name : new String[]{"a", "b", "c"}) {
            File file = new File(folder, name);
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Tab 0 of the sticker panel is the material page.
        MaterialShowFragment show = StickerPanelsTest.page(StickerPanelsTest.openStickers(activity, 0),
                MaterialShowFragment.class);
        show.getView().findViewById(R.id.manageMaterial).performClick();
        settle();
        fragment = (MaterialManageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MaterialManageFragment.class.getName());
        // With nothing selected the delete button is not clickable.
        assertFalse(fragment.mBtnDelete.isClickable());

        // Positions 0 and 2 are selected, then 2 is tapped again to unselect it, leaving only
        // position 0 selected.
        tap(0);
        tap(2);
        tap(2); // unselected again
        assertTrue(fragment.mBtnDelete.isClickable());
        // Snapshot taken before the delete; its first entry is assumed to be the material shown at
        // grid position 0.
        List<MaterialItem> shown = MaterialShowPresenter.loadMaterials(activity);
        fragment.mBtnDelete.performClick();
        settle();

        // Only the selected material is gone: the three files become two, in storage and in the
        // grid.
        assertFalse(new File(shown.get(0).getPath()).exists());
        assertEquals(2, MaterialShowPresenter.loadMaterials(activity).size());
        assertEquals(2, fragment.mRecyclerView.getAdapter().getItemCount());
        // The selection is cleared after a delete, so the button is disabled again.
        assertFalse(fragment.mBtnDelete.isClickable());

        fragment.mBtnApply.performClick();
        settle();
        // Apply closes the manage page, which leaves no fragment under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MaterialManageFragment.class.getName()));
    }
}
