package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.common.MediaClip;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.RatioAdapter;

/** The canvas panels: the project's ratio and how a clip sits in it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCanvasPanelsTest extends ClipPanelTestBase {
    private final List<Fragment> opened = new ArrayList<>();

    private <T extends Fragment> T open(T fragment, int clipIndex) {
        opened.add(fragment);
        return show(fragment, clipIndex);
    }

    /** Panels hear the app-wide bus: closing them keeps them from hearing the next test's events. */
    @After
    public void closePanels() {
        for (Fragment fragment : opened) {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(2000, 200);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickingARatioChangesTheProjectFrame() throws Exception {
        makeProject(2);
        VideoRatioFragment fragment = open(new VideoRatioFragment(), 0);
        tap(fragment.mRecyclerView, 3); // 16:9
        assertEquals(16f / 9f, clips.getProjectRatio(), 0.0001f);
        assertEquals(3, ((RatioAdapter) fragment.mRecyclerView.getAdapter()).getSelectedPosition());

        tap(fragment.mRecyclerView, 0); // Original: the frame follows the first clip again
        assertTrue(clips.isOriginalRatio());
        assertEquals(clips.getClip(0).getRatio(), clips.getProjectRatio(), 0.0001f);

        fragment.mBtnApply.performClick();
        idle();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void fitButtonOfTheRatioPanelFitsEveryClip() throws Exception {
        makeProject(2);
        clips.getClip(1).setFitMode(2);
        VideoRatioFragment fragment = open(new VideoRatioFragment(), 0);
        fragment.getView().findViewById(R.id.btn_fitfit).performClick();
        assertEquals(1, clips.getClip(1).getFitMode());
    }

    @Test
    public void positionButtonsSetTheClipsFitModeAndApplyAllCopiesIt() throws Exception {
        makeProject(2);
        clips.setProjectRatio(1f); // the 9:16 clip is narrower than the square frame
        VideoPositionFragment fragment = open(new VideoPositionFragment(), 1);
        assertEquals("1:1", fragment.mTextRatio.getText().toString());
        assertEquals("Left", fragment.mTextFitleft.getText().toString());

        fragment.mBtnFitright.performClick();
        assertEquals(5, clips.getClip(1).getFitMode());
        fragment.onProgressChanged(null, 50, true);
        assertEquals(1.5f, clips.getClip(1).getZoom(), 0.001f);
        assertEquals(1, clips.getClip(0).getFitMode());

        fragment.mBtnApplyAll.performClick(); // the apply-all overlay, then its confirmation
        idle();
        VideoApplyAllFragment overlay = (VideoApplyAllFragment) fragment.getActivity().getSupportFragmentManager()
                .findFragmentByTag(VideoApplyAllFragment.class.getName());
        overlay.mApplyAllConstraintLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, clips.getClip(0).getFitMode());
        assertEquals(1.5f, clips.getClip(0).getZoom(), 0.001f);
    }

    @Test
    public void positionPanelShowsItsTipAndOpensTheRatioPanel() throws Exception {
        makeProject(1);
        VideoPositionFragment fragment = open(new VideoPositionFragment(), 0);
        TextView tip = fragment.getView().findViewById(R.id.position_tip_text);
        assertEquals(android.view.View.VISIBLE, tip.getVisibility());
        assertEquals("Original", fragment.mTextRatio.getText().toString());

        CanvasToolsMenuTest.Catcher catcher = new CanvasToolsMenuTest.Catcher();
        EventBusHelper.getInstance().register(catcher);
        fragment.mRatioInfoLayout.performClick();
        EventBusHelper.getInstance().unregister(catcher);
        assertEquals(VideoRatioFragment.class, catcher.event.fragmentClass);
        assertEquals(R.id.bottom_layout, catcher.event.containerId);
    }

    @Test
    public void fitModesPlaceTheClipInTheFrame() throws Exception {
        makeProject(1);
        MediaClip clip = clips.getClip(0); // 3:4 as shown
        clip.setFitMode(1);
        assertRect(new RectF(62.5f, 0, 137.5f, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(2);
        assertRect(new RectF(0, -83.333f, 200, 183.333f), clip.getFrameRect(200, 100));
        clip.setFitMode(3);
        assertRect(new RectF(0, 0, 75, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(5);
        assertRect(new RectF(125, 0, 200, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(6); // against the bottom: a wide frame leaves it centred across
        assertRect(new RectF(62.5f, 0, 137.5f, 100), clip.getFrameRect(200, 100));
        clip.setFitMode(1);
        clip.setZoom(2f);
        assertRect(new RectF(25, -50, 175, 150), clip.getFrameRect(200, 100));
        clip.setFitMode(7); // original ignores the zoom
        assertRect(new RectF(62.5f, 0, 137.5f, 100), clip.getFrameRect(200, 100));
        clip.setCropRect(new RectF(0, 0, 1, 0.5f)); // top half: 3:2
        clip.setFitMode(1);
        clip.setZoom(1f);
        assertRect(new RectF(25, 0, 175, 100), clip.getFrameRect(200, 100));
        assertFalse(clip.getCroppedRatio() == clip.getRatio());
    }

    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.left, actual.left, 0.01f);
        assertEquals(expected.top, actual.top, 0.01f);
        assertEquals(expected.right, actual.right, 0.01f);
        assertEquals(expected.bottom, actual.bottom, 0.01f);
    }
}
