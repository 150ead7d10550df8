/*
 * Checks the canvas tool end to end, and the clip geometry behind it. panel() and tap() are static
 * helpers that the other panel tests in this package also call. panel() idles the main looper and
 * then looks up a fragment by its class-name tag. tap() lays out a RecyclerView so the asked-for
 * cell exists, then clicks it. The first test drives the editor's panels and reads the results
 * from ClipManager. The second builds a one-clip project and checks getFrameRect for each fit mode
 * against a 200x100 frame.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The canvas panels: the editor's canvas tool opens the position panel, which opens the ratio panel. */
@RunWith(RobolectricTestRunner.class)
public class VideoCanvasPanelsTest extends ClipPanelTestBase {
    /**
     * Null-checked in closeEditor because fitModesPlaceTheClipInTheFrame never opens an editor.
     */
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
    }

    /** The panel the editor shows under its class name. */
    public static <T> T panel(VideoEditActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit, so a panel opened a moment ago
        // is found. The cast of an absent fragment returns null, which callers use to check that a
        // panel closed.
        idle();
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static void tap(RecyclerView list, int position) {
        // The raw 2000 and 200 carry no mode bits, so they act as UNSPECIFIED specs of those
        // sizes. The layout then places cells in a strip 2000 px wide, and only positions that fit
        // in it can be tapped.
        list.measure(2000, 200);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void canvasToolSetsTheClipsPositionAndTheProjectRatio() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        ClipManager clips = ClipManager.getInstance(activity);
        activity.findViewById(R.id.btn_copy_xrec).performClick(); // two clips, the copy current
        activity.findViewById(R.id.btn_canvas).performClick();
        VideoPositionFragment position = panel(activity, VideoPositionFragment.class);
        assertEquals("Original", position.mTextRatio.getText().toString());
        position.mBtnFitright.performClick();
        // Fit-right sets mode 5 on the current clip only; clip 0 keeps mode 1 until apply-all.
        assertEquals(5, clips.getClip(1).getFitMode());
        // Calling the listener directly with progress 50 gives a zoom of 1.5.
        position.onProgressChanged(null, 50, true);
        assertEquals(1.5f, clips.getClip(1).getZoom(), 0.001f);
        assertEquals(1, clips.getClip(0).getFitMode());
        position.mBtnApplyAll.performClick(); // the apply-all overlay, then its confirmation
        panel(activity, VideoApplyAllFragment.class).mApplyAllConstraintLayout.performClick();
        // Advances 500 ms so work posted after the confirmation has run: clip 0 takes mode 5 and
        // zoom 1.5, and the position panel closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, clips.getClip(0).getFitMode());
        assertEquals(1.5f, clips.getClip(0).getZoom(), 0.001f);
        assertFalse(position.isAdded());

        activity.findViewById(R.id.btn_canvas).performClick();
        // The ratio label area on the reopened position panel is what opens the ratio panel.
        panel(activity, VideoPositionFragment.class).mRatioInfoLayout.performClick();
        VideoRatioFragment ratio = panel(activity, VideoRatioFragment.class);
        tap(ratio.mRecyclerView, 3); // 16:9
        // Ratio cell 3 changes the project ratio, not a clip value. It is checked to within 0.0001
        // of 16/9.
        assertEquals(16f / 9f, clips.getProjectRatio(), 0.0001f);
        ratio.getView().findViewById(R.id.btn_fitfit).performClick(); // the ratio panel's fit: every clip fits
        // The ratio panel's fit button turns clip 1 back from mode 5 to mode 1.
        assertEquals(1, clips.getClip(1).getFitMode());
        ratio.mBtnApply.performClick();
        // The apply button's close commits only once the looper has run.
        idle();
        assertFalse(ratio.isAdded());
    }

    @Test
    public void fitModesPlaceTheClipInTheFrame() throws Exception {
        makeProject(1);
        // A 3:4 clip in a 200x100 frame: mode 1 fits the height, giving 75x100 centred across, so
        // left is (200 - 75) / 2 = 62.5.
        MediaClip clip = clips.getClip(0); // 3:4 as shown
        clip.setFitMode(1);
        assertRect(new RectF(62.5f, 0, 137.5f, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(2);
        // Mode 2 fills the width: 200 wide gives 200 / 0.75 = 266.67 high, centred, so top is (100
        // - 266.67) / 2 = -83.33.
        assertRect(new RectF(0, -83.333f, 200, 183.333f), clip.getFrameRect(200, 100));
        clip.setFitMode(3);
        // Modes 3 and 5 keep the fitted 75x100 size and place it against the left and the right
        // edge.
        assertRect(new RectF(0, 0, 75, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(5);
        assertRect(new RectF(125, 0, 200, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(6); // against the bottom: a wide frame leaves it centred across
        assertRect(new RectF(62.5f, 0, 137.5f, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(1);
        // Zoom 2 doubles the fitted size to 150x200 about the centre (100, 50), so left is 100 -
        // 75 = 25 and top is 50 - 100 = -50.
        clip.setZoom(2f);
        assertRect(new RectF(25, -50, 175, 150), clip.getFrameRect(200, 100));
        clip.setFitMode(7); // original ignores the zoom
        assertRect(new RectF(62.5f, 0, 137.5f, 100), clip.getFrameRect(200, 100));
        clip.setCropRect(new RectF(0, 0, 1, 0.5f)); // top half: 3:2
        clip.setFitMode(1);
        clip.setZoom(1f);
        // With the crop, the shown shape is 3 units by 2, a ratio of 1.5. Fitted to the 100 height
        // it is 150 wide, so left is (200 - 150) / 2 = 25.
        assertRect(new RectF(25, 0, 175, 100), clip.getFrameRect(200, 100));
        // Once a crop is set, the cropped ratio and the clip's own ratio no longer match.
        assertFalse(clip.getCroppedRatio() == clip.getRatio());
    }

    private static void assertRect(RectF expected, RectF actual) {
        // Each edge is compared within 0.01, which is enough for rounded thirds such as 83.333.
        assertEquals(expected.left, actual.left, 0.01f);
        assertEquals(expected.top, actual.top, 0.01f);
        assertEquals(expected.right, actual.right, 0.01f);
        assertEquals(expected.bottom, actual.bottom, 0.01f);
    }
}
