package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalralin.instashot.widget.ExpandableLayout;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoHelpFragmentTest extends ClipPanelTestBase {

    @Test
    public void helpEntriesOpenOneAtATime() {
        VideoHelpFragment fragment = show(new VideoHelpFragment(), 0);
        fragment.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.mRecyclerView.layout(0, 0, 1080, 1920);
        View canvas = fragment.mRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        View crop = fragment.mRecyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Canvas", ((TextView) canvas.findViewById(R.id.titleTextView)).getText().toString());

        canvas.performClick();
        ExpandableLayout canvasSection = canvas.findViewById(R.id.expandableLayout);
        assertTrue(canvasSection.isExpanded());
        assertEquals(2, ((android.view.ViewGroup) canvas.findViewById(R.id.expandLayout)).getChildCount());

        crop.performClick();
        assertFalse(canvasSection.isExpanded());
        assertTrue(((ExpandableLayout) crop.findViewById(R.id.expandableLayout)).isExpanded());

        fragment.mApplyImageView.performClick();
        idle();
        assertFalse(fragment.isAdded());
    }
}
