/*
 * Checks the launcher's filter arrangement page from start to finish. Like and hide taps move
 * filters between sections, a drag reorders them, and Apply saves the order and closes the page.
 * The test then opens a new launcher and expects the same order to be read back. The row helper
 * lays the list out again before each lookup, because every tap moves rows and changes which
 * filter sits at a position.
 */
package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalralin.instashot.adapter.commonadapter.FilterManageAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ArrangeItem;

/** Arranging the filters: the launcher's "Manage filters" entry; the order is kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class FilterManageFragmentTest {
    /**
     * Shared between row() and the test, and reassigned when the page is opened a second time.
     */
    private FilterManageFragment fragment;

    /** A new launcher, its "Manage filters" entry tapped. */
    private static MainActivity openFromLauncher() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_manage_filters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static FilterManageFragment page(MainActivity launcher) {
        return (FilterManageFragment) launcher.getSupportFragmentManager()
                .findFragmentByTag(FilterManageFragment.class.getName());
    }

    private View row(int position, int childId) {
        // Laying out again after every tap rebinds rows whose positions shifted. The 3000 px
        // height lets positions as far down as 10 get holders.
        fragment.mFiltersRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        fragment.mFiltersRecyclerView.layout(0, 0, 1080, 3000);
        return ((BaseViewHolder) fragment.mFiltersRecyclerView.findViewHolderForAdapterPosition(position)).getView(childId);
    }

    /**
     * Header rows have no name, so they print as "|type|"; other rows print as name followed by
     * type. This makes the section each filter landed in visible in one string.
     */
    private static String names(List<ArrangeItem> items) {
        StringBuilder text = new StringBuilder();
        for (ArrangeItem item : items) {
            text.append(item.name == null ? "|" + item.type + "|" : item.name + item.type).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void likeAndHideMoveFiltersAndTheOrderIsKept() throws Exception {
        MainActivity launcher = openFromLauncher();
        fragment = page(launcher);

        row(4, R.id.filter_like).performClick(); // Cool becomes a favourite
        row(3, R.id.filter_hide).performClick(); // Vivid is hidden
        row(1, R.id.filter_like).performClick(); // Cool is no favourite any more: top of the others
        row(10, R.id.filter_hide).performClick(); // Vivid shows again, at the end of the others
        row(2, R.id.filter_like).performClick(); // Cool again
        ((FilterManageAdapter) fragment.mFiltersRecyclerView.getAdapter()).onItemMove(3, 4); // a drag

        // Apply must remove the page once the posted transaction has run, and it must save the
        // arranged order to AppPreferences.
        fragment.mBtnApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page(launcher));
        // Types 5, 6 and 7 are the section headers. Cool carries type 2 as the only favourite, and
        // every other filter carries type 3.
        String arranged = "|5| Cool2 |6| Mono3 Warm3 Fade3 Film3 Dusk3 Bloom3 Vivid3 |7|";
        assertEquals(arranged, names(AppPreferences.getArrangeItemsForFilter(launcher)));

        // A new MainActivity reads the order again from preferences. Comparing its adapter data
        // with the same string shows that the order survives a restart.
        fragment = page(openFromLauncher()); // the next start shows the kept order
        assertEquals(arranged, names(((FilterManageAdapter) fragment.mFiltersRecyclerView.getAdapter()).getData()));
    }
}
