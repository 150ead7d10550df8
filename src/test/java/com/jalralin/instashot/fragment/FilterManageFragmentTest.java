package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalralin.instashot.adapter.commonadapter.FilterManageAdapter;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoCanvasPanelsTest;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.ArrangeItem;
import unnamed.OpenFragmentEvent;

/**
 * Arranging the filters in the video editor. The first commit has no filter tool that opens this
 * page, so it is opened the way the editor opens panels: an OpenFragmentEvent on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterManageFragmentTest {
    private FilterManageFragment fragment;
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    private View row(int position, int childId) {
        fragment.mFiltersRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        fragment.mFiltersRecyclerView.layout(0, 0, 1080, 3000);
        return ((BaseViewHolder) fragment.mFiltersRecyclerView.findViewHolderForAdapterPosition(position)).getView(childId);
    }

    private static String names(List<ArrangeItem> items) {
        StringBuilder text = new StringBuilder();
        for (ArrangeItem item : items) {
            text.append(item.name == null ? "|" + item.type + "|" : item.name + item.type).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void likeAndHideMoveFiltersAndTheOrderIsKept() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        OpenFragmentEvent event = new OpenFragmentEvent(FilterManageFragment.class, null, true);
        event.containerId = R.id.full_screen_fragment_container;
        EventBusHelper.getInstance().post(event);
        fragment = VideoCanvasPanelsTest.panel(activity, FilterManageFragment.class);

        row(4, R.id.filter_like).performClick(); // Cool becomes a favourite
        row(3, R.id.filter_hide).performClick(); // Vivid is hidden
        row(1, R.id.filter_like).performClick(); // Cool is no favourite any more: top of the others
        row(10, R.id.filter_hide).performClick(); // Vivid shows again, at the end of the others
        row(2, R.id.filter_like).performClick(); // Cool again
        ((FilterManageAdapter) fragment.mFiltersRecyclerView.getAdapter()).onItemMove(3, 4); // a drag

        fragment.mBtnApply.performClick();
        assertNull(VideoCanvasPanelsTest.panel(activity, FilterManageFragment.class));
        assertEquals("|5| Cool2 |6| Mono3 Warm3 Fade3 Film3 Dusk3 Bloom3 Vivid3 |7|",
                names(AppPreferences.getArrangeItemsForFilter(activity)));
    }
}
