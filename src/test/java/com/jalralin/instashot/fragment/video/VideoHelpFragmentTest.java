/*
 * Opens the help list from the editor and checks that its entries work as an accordion. Opening
 * one entry collapses any other, and tapping the open entry collapses it. The RecyclerView is
 * measured and laid out by hand so entries 2 and 3 have view holders to click. The apply button
 * then closes the list.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.widget.ExpandableLayout;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The help list: the video editor's help button opens it over the whole screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoHelpFragmentTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void helpEntriesOpenOneAtATime() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        editor.get().findViewById(R.id.btn_help).performClick();
        VideoHelpFragment fragment = VideoCanvasPanelsTest.panel(editor.get(), VideoHelpFragment.class);
        // Without this measure and layout pass the list has no bound rows, and
        // findViewHolderForAdapterPosition returns null.
        fragment.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.mRecyclerView.layout(0, 0, 1080, 1920);
        // Position 2 is the Canvas entry, checked by its title. Position 3 is the entry that the
        // next steps open and close.
        View canvas = fragment.mRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        View crop = fragment.mRecyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Canvas", ((TextView) canvas.findViewById(R.id.titleTextView)).getText().toString());

        canvas.performClick();
        ExpandableLayout canvasSection = canvas.findViewById(R.id.expandableLayout);
        assertTrue(canvasSection.isExpanded());
        // The expanded Canvas section holds two child views in its expandLayout.
        assertEquals(2, ((android.view.ViewGroup) canvas.findViewById(R.id.expandLayout)).getChildCount());

        crop.performClick();
        // Opening the entry at position 3 collapsed Canvas, so at most one entry is open at a
        // time.
        assertFalse(canvasSection.isExpanded());
        assertTrue(((ExpandableLayout) crop.findViewById(R.id.expandableLayout)).isExpanded());
        crop.performClick(); // the open entry closes again
        assertFalse(((ExpandableLayout) crop.findViewById(R.id.expandableLayout)).isExpanded());

        fragment.mApplyImageView.performClick();
        // Idling lets the close transaction run before isAdded is read.
        ClipPanelTestBase.idle();
        assertFalse(fragment.isAdded());
    }
}
