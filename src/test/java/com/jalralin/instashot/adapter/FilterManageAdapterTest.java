/*
 * Checks how FilterManageAdapter renders rows by their ArrangeItem type and reports taps on the
 * hide control. Three items are used: a type-5 item with no name that is drawn as the "Favourite"
 * header, a type-2 item, and a type-4 item. After binding and a forced layout, the test reads the
 * children of each holder. It then clicks the hide view of the type-4 row, expecting its adapter
 * position through the child-click listener, and finally drags row 1 to 2 to confirm that the data
 * order swaps.
 */
package com.jalralin.instashot.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalralin.instashot.adapter.commonadapter.FilterManageAdapter;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrangeItem;

@RunWith(RobolectricTestRunner.class)
public class FilterManageAdapterTest {

    /**
     * Sets only type and name. The name is null for the header row, whose visible text comes from
     * its type rather than from this field.
     */
    private static ArrangeItem item(int type, String name) {
        ArrangeItem item = new ArrangeItem();
        item.type = type;
        item.name = name;
        return item;
    }

    @Test
    public void rowsFollowTheirTypeAndHideTapReportsTheRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ArrangeItem> items = new ArrayList<>();
        items.add(item(5, null));
        items.add(item(2, "vivid"));
        items.add(item(4, "mono"));
        FilterManageAdapter adapter = new FilterManageAdapter(activity, items, null);
        // A one-element array lets the lambda record the tapped position while the local variable
        // stays effectively final. The value -1 means no hide tap was reported.
        int[] hidden = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.filter_hide) hidden[0] = position;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(list);
        // An exact measure and layout makes RecyclerView create holders for all three rows so
        // their children can be inspected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        BaseViewHolder header = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        BaseViewHolder favourite = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        BaseViewHolder hiddenRow = (BaseViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Favourite", ((android.widget.TextView) header.getView(R.id.filter_name)).getText().toString());
        assertEquals(View.VISIBLE, favourite.getView(R.id.filter_arrange).getVisibility());
        // A type-4 row keeps its drag handle and like button INVISIBLE rather than GONE, so the
        // row keeps its layout while they cannot be used.
        assertEquals(View.INVISIBLE, hiddenRow.getView(R.id.filter_arrange).getVisibility());
        assertEquals(View.INVISIBLE, hiddenRow.getView(R.id.filter_like).getVisibility());

        hiddenRow.getView(R.id.filter_hide).performClick();
        assertEquals(2, hidden[0]);

        // After moving row 1 to 2, position 1 holds the former row 2, "mono", so the move reorders
        // the adapter's own data list.
        adapter.onItemMove(1, 2);
        assertEquals("mono", adapter.getItem(1).name);
    }
}
