/*
 * Checks that TextLabelAdapter loads its three label styles and converts their sizes from dp to
 * pixels. The test also checks that a bound row draws a shape icon.
 */
package com.jalralin.instashot.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.adapter.commonadapter.TextLabelAdapter;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The text label shapes, read from the raw label packs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TextLabelAdapterTest {

    @Test
    public void labelSizesAreReadInDpAndEachRowShowsItsShape() {
        Context context = RuntimeEnvironment.getApplication();
        TextLabelAdapter adapter = new TextLabelAdapter(context);
        // The round style sits at index 2. Its radius and first padding value are compared with
        // ScreenUtils.dpToPx results rather than raw numbers. Under the class-level xhdpi
        // qualifier, 1 dp is 2 px, so 12 dp is 24 px, and a value left in dp would fail.
        assertEquals(3, adapter.getData().size()); // none, rect, round
        TextLabelAdapter.LabelStyle round = (TextLabelAdapter.LabelStyle) adapter.getData().get(2);
        assertEquals(ScreenUtils.dpToPx(context, 12), round.labelRadius);
        // A delta of 0 demands exact float equality for the padding.
        assertEquals(ScreenUtils.dpToPx(context, 10), round.labelPadding[0], 0);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Passing raw ints as measure specs leaves the mode bits at zero, which is
        // MeasureSpec.UNSPECIFIED with sizes 1000 and 200. That is still enough for the horizontal
        // list to lay out and bind position 2.
        list.measure(1000, 200);
        list.layout(0, 0, 1000, 200);
        ImageView icon = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.shape_icon);
        assertNotNull(icon.getDrawable());
    }
}
