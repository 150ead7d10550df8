package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.crop.CropImageView;
import com.jalralin.crop.CropResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CropParams;

@RunWith(RobolectricTestRunner.class)
public class VideoCropFragmentTest extends ClipPanelTestBase {

    private static void tap(RecyclerView list, int position) {
        list.measure(2000, 200);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void squareCropIsKeptOnApplyAndDroppedOnCancel() throws Exception {
        makeProject(2);
        VideoCropFragment fragment = show(new VideoCropFragment(), 1);
        tap(fragment.mCropRecyclerView, 1); // 1:1 of a 3:4 frame: the middle three quarters
        fragment.mVideoCropApply.performClick();
        idle();
        RectF crop = clips.getClip(1).getCropRect();
        assertEquals(0f, crop.left, 0.001f);
        assertEquals(0.125f, crop.top, 0.001f);
        assertEquals(1f, crop.right, 0.001f);
        assertEquals(0.875f, crop.bottom, 0.001f);
        assertFalse(fragment.isAdded());

        VideoCropFragment again = show(new VideoCropFragment(), 0);
        tap(again.mCropRecyclerView, 3); // 16:9
        again.mVideoCropCancel.performClick();
        idle();
        assertNull(clips.getClip(0).getCropRect());
    }

    @Test
    public void cropFrameTakesTheLargestCentredShape() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.applyCropParams(new CropParams(null, 1000, 500), CropImageView.getCropMode(4, 5), null);
        CropResult result = view.getCropResult(); // 400x500 in the middle
        assertEquals(0.3f, result.x, 0.001f);
        assertEquals(0f, result.y, 0.001f);
        assertEquals(0.4f, result.width, 0.001f);
        assertEquals(1f, result.height, 0.001f);
        assertEquals(0.8f, result.cropRatio, 0.001f);

        view.setCropMode(CropImageView.getCropMode(16, 9)); // 888.9x500
        assertEquals(0.8889f, view.getCropResult().width, 0.001f);
        view.setCropMode(CropImageView.getCropMode(0, 0)); // free keeps the frame as it is
        assertEquals(0.8889f, view.getCropResult().width, 0.001f);
        assertEquals(1, CropImageView.getCropMode(7, 3));
    }
}
