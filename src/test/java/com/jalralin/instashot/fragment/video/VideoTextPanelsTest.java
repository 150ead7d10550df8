package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.widget.VideoEditLayoutView;
import com.showhp.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ColorPalette;

/** The text panels of the video editor change the look of the selected text. */
@RunWith(RobolectricTestRunner.class)
public class VideoTextPanelsTest {
    private AppCompatActivity activity;
    private TextItem text;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoEditLayoutView editLayout = new VideoEditLayoutView(activity);
        editLayout.setId(R.id.edit_layout);
        activity.setContentView(editLayout);
        ItemManager items = ItemManager.getInstance(RuntimeEnvironment.getApplication());
        items.reset();
        text = new TextItem(activity);
        text.setText("Hello");
        items.addItem(text);
        items.setSelectedItem(text);
    }

    private <T extends Fragment> T show(T panel) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.bottom_layout, panel).commitNow();
        idle();
        return panel;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(2000, 2000);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fontColourShadowAndAlignmentChangeTheText() {
        VideoTextFontPanel font = show(new VideoTextFontPanel());
        row(font.mRecyclerView, 4).performClick();
        assertEquals(4, text.getFontIndex());

        show(new VideoTextAlignPanel()).textCenter.performClick();
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.getAlignment());

        VideoTextStylePanel style = show(new VideoTextStylePanel());
        style.setUserVisibleHint(true);
        idle();
        assertEquals(4, style.mTabLayout.getTabCount());
        ColorAdjustFragment colour = (ColorAdjustFragment) style.getChildFragmentManager().getFragments().get(0);
        row(colour.getView().findViewById(R.id.recycler_view), 3).findViewById(R.id.icon).performClick();
        assertEquals(ColorPalette.COLORS[3], text.getTextProperty().getTextColors()[0]);
        colour.seekBar.setProgress(128);
        assertEquals(128, text.getTextProperty().getOpacity());

        style.mViewPager.setCurrentItem(3);
        idle();
        ShadowAdjustFragment shadow = (ShadowAdjustFragment) style.getChildFragmentManager().getFragments().get(3);
        ((SeekBar) shadow.getView().findViewById(R.id.offset_seekBar)).setProgress(30);
        assertEquals(5f, text.getTextProperty().getShadowDx(), 0);
        assertEquals(5f, text.getTextProperty().getShadowDy(), 0);
        assertEquals(2f, text.getTextProperty().getShadowBlur(), 0); // blur off: a moved shadow turns it on
    }

    @Test
    public void alignmentOfATextNoLongerInTheSessionStaysAsItWas() {
        VideoTextAlignPanel align = show(new VideoTextAlignPanel());
        ItemManager.getInstance(activity).getItems().remove(text);
        align.textRight.performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getAlignment());
        assertTrue(!align.textRight.isChecked());
    }
}
