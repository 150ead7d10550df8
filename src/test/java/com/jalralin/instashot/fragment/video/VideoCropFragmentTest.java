/*
 * Tests cropping at two levels. Through the editor, a shape chosen in the crop tool reaches clip 0
 * only on apply. Directly, on CropImageView, the results are fractions of the image: getCropResult
 * gives x, y, width and height as parts of the image size, so 0.4 of a 1000 px width is 400 px.
 * drag() sends a down, move and up straight to onTouchEvent, so corners and the frame can be moved
 * without a window.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.showhp.screenrecorder.R;

import com.jalralin.crop.CropImageView;
import com.jalralin.crop.CropResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CropParams;

/** The editor's crop tool crops the current clip; cancel keeps the crop it had. */
@RunWith(RobolectricTestRunner.class)
public class VideoCropFragmentTest {
    /**
     * Null-checked in closeEditor because only the first test opens an editor.
     */
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
    }

    @Test
    public void cropToolKeepsTheCropOnApplyAndNotOnCancel() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        activity.findViewById(R.id.btn_crop).performClick();
        VideoCropFragment crop = VideoCanvasPanelsTest.panel(activity, VideoCropFragment.class);
        // The tap only chooses the shape; the clip's crop is written on apply.
        VideoCanvasPanelsTest.tap(crop.mCropRecyclerView, 1); // 1:1 of a 3:4 frame: the middle three quarters
        crop.mVideoCropApply.performClick();
        RectF rect = ClipManager.getInstance(activity).getClip(0).getCropRect();
        // A square in a 3:4 frame is 3 units high out of 4. Centred, it starts at 0.5 / 4 = 0.125
        // and ends at 0.875 of the height.
        assertEquals(new RectF(0f, 0.125f, 1f, 0.875f), rect);
        // panel() returns null, so apply also closes the tool.
        assertNull(VideoCanvasPanelsTest.panel(activity, VideoCropFragment.class));

        activity.findViewById(R.id.btn_crop).performClick();
        crop = VideoCanvasPanelsTest.panel(activity, VideoCropFragment.class);
        VideoCanvasPanelsTest.tap(crop.mCropRecyclerView, 3); // 16:9
        crop.mVideoCropCancel.performClick();
        assertNull(VideoCanvasPanelsTest.panel(activity, VideoCropFragment.class));
        // Cancel after choosing 16:9 leaves the rect that the earlier apply saved.
        assertEquals(rect, ClipManager.getInstance(activity).getClip(0).getCropRect());
    }

    @Test
    public void cropFrameTakesTheLargestCentredShape() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // A 4:5 crop of a 1000x500 image is bounded by the height: 500 high makes it 400 wide.
        // Centred, x = (1000 - 400) / 2 / 1000 = 0.3.
        view.applyCropParams(new CropParams(null, 1000, 500), CropImageView.getCropMode(4, 5), null);
        CropResult result = view.getCropResult(); // 400x500 in the middle
        assertEquals(0.3f, result.x, 0.001f);
        assertEquals(0f, result.y, 0.001f);
        assertEquals(0.4f, result.width, 0.001f);
        assertEquals(1f, result.height, 0.001f);
        // cropRatio is the pixel width over the pixel height, 400 / 500 = 0.8.
        assertEquals(0.8f, result.cropRatio, 0.001f);

        view.setCropMode(CropImageView.getCropMode(16, 9)); // 888.9x500
        // 16:9 also uses the full height: 500 * 16 / 9 = 888.9 px, which is 0.8889 of the width.
        assertEquals(0.8889f, view.getCropResult().width, 0.001f);
        view.setCropMode(CropImageView.getCropMode(0, 0)); // free keeps the frame as it is
        assertEquals(0.8889f, view.getCropResult().width, 0.001f);
        // 7:3 yields mode 1, the value the drag test below passes for free cropping.
        assertEquals(1, CropImageView.getCropMode(7, 3));
    }

    private static void drag(CropImageView view, float x0, float y0, float x1, float y1) {
        // The three events go straight to onTouchEvent in down, move, up order, and the single
        // move carries the whole displacement.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void cornerDragResizesFreelyOrKeepsTheShapeAndTheInsideMoves() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // Laying the view out at the image's own size makes view pixels equal image pixels. Drag
        // coordinates then turn into fractions by dividing by 1000 and 500.
        view.layout(0, 0, 1000, 500); // the 1000x500 image fills the view
        view.applyCropParams(new CropParams(null, 1000, 500), 1, null);
        // With the corner moved from (1000, 500) to (800, 450), the frame keeps 800 / 1000 = 0.8
        // of the width and 450 / 500 = 0.9 of the height.
        drag(view, 1000, 500, 800, 450); // free: the bottom-right corner follows the finger
        assertEquals(0.8f, view.getCropResult().width, 0.001f);
        assertEquals(0.9f, view.getCropResult().height, 0.001f);
        // Moving the 800 px frame 300 px right would put its right edge at 1100. It stops against
        // the 1000 px edge instead, so left is 200 and x = 0.2.
        drag(view, 400, 200, 700, 200); // inside: the frame moves, stopping at the edge
        assertEquals(0.2f, view.getCropResult().x, 0.001f);

        view.setCropMode(CropImageView.getCropMode(1, 1)); // 500x500 in the middle
        drag(view, 750, 500, 650, 300); // the bottom-right corner goes in by 100 across
        // The square spans 250 to 750 across. Moving the corner 100 px in makes it 400 wide, and
        // the kept shape makes it 400 high (0.4 and 0.8). The height follows the horizontal
        // change, not the 200 px vertical travel.
        assertEquals(0.4f, view.getCropResult().width, 0.001f);
        assertEquals(0.8f, view.getCropResult().height, 0.001f);
    }
}
