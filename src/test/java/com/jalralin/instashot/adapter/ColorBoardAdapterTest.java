/*
 * Checks that ColorBoardAdapter shows the selection radio on a colour collection with unlock type
 * 0 and swaps it for an unlock button on one with unlock type 1. A real activity is built under
 * Robolectric, two collections go in through setNewData, and the adapter is bound to a
 * RecyclerView. The list is then given an exact measure and layout so that both rows have view
 * holders whose child views can be read.
 */
package com.jalralin.instashot.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalralin.instashot.adapter.commonadapter.ColorBoardAdapter;
import com.jalralin.instashot.store.element.ColorCollection;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ColorBoardAdapterTest {

    /**
     * Builds a bare collection whose id also serves as its name. The colour list is empty, so
     * binding a row has no swatches to draw and only the radio/unlock choice is exercised.
     */
    private static ColorCollection collection(String id, int unlockType) {
        ColorCollection collection = new ColorCollection();
        collection.id = id;
        collection.name = id;
        collection.unlockType = unlockType;
        collection.colors = new ArrayList<>();
        return collection;
    }

    @Test
    public void lockedCollectionOffersUnlockInsteadOfTheRadio() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ColorBoardAdapter adapter = new ColorBoardAdapter(activity, "free");
        adapter.setNewData(Arrays.asList(collection("free", 0), collection("locked", 1)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(list);
        // Without an exact measure and layout pass, the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition would return null. A 1080x1920 area is large enough for
        // both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        BaseViewHolder free = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        BaseViewHolder locked = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        // The two rows are mirror images: each shows exactly one of the radio and the unlock
        // button, and the other is GONE so it takes no space.
        assertEquals(View.VISIBLE, free.getView(R.id.radioButton).getVisibility());
        assertEquals(View.GONE, free.getView(R.id.unlockButton).getVisibility());
        assertEquals(View.GONE, locked.getView(R.id.radioButton).getVisibility());
        assertEquals(View.VISIBLE, locked.getView(R.id.unlockButton).getVisibility());
    }
}
