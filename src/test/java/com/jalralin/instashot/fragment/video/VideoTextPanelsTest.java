/*
 * Drives the video editor's text tool end to end. A text is added through the item timeline, then
 * the font, style and align pages of the text panel's pager are laid out and clicked. The results
 * are read back from the TextItem that ItemManager holds. row, page and addText are public static
 * helpers, and addText is reused by the timeline test. One test instead hosts a single panel in a
 * bare AppCompatActivity, to check a rule without the whole editor.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.widget.VideoEditLayoutView;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorPalette;

/** The text panels of the video editor change the look of the selected text. */
@RunWith(RobolectricTestRunner.class)
public class VideoTextPanelsTest {
    private ActivityController<VideoEditActivity> editor;
    private AppCompatActivity activity;
    /**
     * Only setUpText sets this. The end-to-end tests use local variables of the same name.
     */
    private TextItem text;

    @After
    public void closeEditor() {
        // editor stays null in the test built on setUpText's bare activity, so an editor is closed
        // only when one was opened.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        // The raw 2000 has no MeasureSpec mode bits, so it reads as UNSPECIFIED with size 2000.
        // The layout call then binds rows so that findViewHolderForAdapterPosition can find one. A
        // position that is not bound gives null and a NullPointerException.
        list.measure(2000, 2000);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page of the text panel's pager that shows now, laid out. */
    public static <T extends Fragment> T page(VideoTextFragment panel, Class<T> type) {
        View root = panel.requireActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The idle after layout lets the pager finish attaching pages before the child fragment
        // manager is searched.
        idle();
        for (Fragment page : panel.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        // If no attached page has the requested type, the test fails with that type's simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The editor's text tool, then the item timeline's "add text"; the new text says what is typed. */
    public static VideoTextFragment addText(VideoEditActivity activity, String typed) {
        // After these steps, ItemManager's current text item carries the typed text, as the first
        // test checks.
        activity.findViewById(R.id.btn_text).performClick();
        VideoCanvasPanelsTest.panel(activity, VideoTimelineFragment.class).getView()
                .findViewById(R.id.btn_add_text).performClick();
        VideoTextFragment panel = VideoCanvasPanelsTest.panel(activity, VideoTextFragment.class);
        ((EditText) activity.findViewById(R.id.edit_text)).setText(typed);
        return panel;
    }

    @Test
    public void aTextIsAddedWithItsFontColourShadowAndAlignment() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        VideoTextFragment panel = addText(activity, "Hello");
        TextItem text = ItemManager.getInstance(activity).getCurrentTextItem();
        assertEquals("Hello", text.getText());

        activity.findViewById(R.id.text_font_btn).performClick();
        // Clicking row 4 of the font page's list sets font index 4.
        row(page(panel, VideoTextFontPanel.class).mRecyclerView, 4).performClick();
        assertEquals(4, text.getFontIndex());

        activity.findViewById(R.id.text_color_btn).performClick();
        VideoTextStylePanel style = page(panel, VideoTextStylePanel.class);
        assertEquals(5, style.mTabLayout.getTabCount());
        // Fragment 0 of the style pager is taken as the colour page. Clicking the icon in swatch
        // row 3 sets the first text colour to ColorPalette.COLORS[3]. The page's seekBar drives
        // opacity, 128 in and 128 out.
        ColorAdjustFragment colour = (ColorAdjustFragment) style.getChildFragmentManager().getFragments().get(0);
        row(colour.getView().findViewById(R.id.recycler_view), 3).findViewById(R.id.icon).performClick();
        assertEquals(ColorPalette.COLORS[3], text.getTextProperty().getTextColors()[0]);
        colour.seekBar.setProgress(128);
        assertEquals(128, text.getTextProperty().getOpacity());
        style.mViewPager.setCurrentItem(3);
        idle();
        ShadowAdjustFragment shadow = (ShadowAdjustFragment) style.getChildFragmentManager().getFragments().get(3);
        ((SeekBar) shadow.getView().findViewById(R.id.offset_seekBar)).setProgress(30);
        // An offset bar at 30 is expected to give dx and dy of 5 each.
        assertEquals(5f, text.getTextProperty().getShadowDx(), 0);
        assertEquals(5f, text.getTextProperty().getShadowDy(), 0);
        assertEquals(2f, text.getTextProperty().getShadowBlur(), 0); // blur off: a moved shadow turns it on

        activity.findViewById(R.id.text_align_btn).performClick();
        page(panel, VideoTextAlignPanel.class).textCenter.performClick();
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.getAlignment());

        activity.findViewById(R.id.btn_apply).performClick();
        idle();
        // Once the apply click has been idled through, the panel is detached and the text remains
        // among ItemManager's items.
        assertFalse(panel.isAdded());
        assertTrue(ItemManager.getInstance(activity).getItems().contains(text));
    }

    /** Records the rounded rectangles drawn on it. */
    private static class RoundRects extends Canvas {
        /**
         * Each rect is copied, so a caller that reuses one RectF for several calls cannot alter
         * what was recorded. Only rx is kept.
         */
        final List<RectF> rects = new ArrayList<>();
        final List<Float> radii = new ArrayList<>();

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            rects.add(new RectF(rect));
            radii.add(rx);
        }
    }

    @Test
    public void aLabelShapeGivesTheTextItsBackgroundAndNoneRemovesIt() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        VideoTextFragment panel = addText(activity, "Hello");
        TextItem text = ItemManager.getInstance(activity).getCurrentTextItem();
        activity.findViewById(R.id.text_color_btn).performClick();
        VideoTextStylePanel style = page(panel, VideoTextStylePanel.class);
        // Tab 4's title is checked to be Label before the tab is selected and the page is read at
        // child index 4.
        assertEquals("Label", style.mTabLayout.getTabAt(4).getText().toString());
        style.mTabLayout.getTabAt(4).select();
        idle();
        LabelAdjustFragment labels = (LabelAdjustFragment) style.getChildFragmentManager().getFragments().get(4);
        RecyclerView list = labels.getView().findViewById(R.id.recycler_view);

        row(list, 2).performClick(); // the round label: none, rect, round
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(2, text.getTextProperty().getLabelType());
        // 12 dp is rounded to whole pixels: density 2 gives 24 and density 1.5 gives 18.
        assertEquals(Math.round(12 * density), text.getTextProperty().getLabelRadius());
        RoundRects canvas = new RoundRects();
        text.draw(canvas);
        assertEquals(2, canvas.rects.size()); // the fill and the border
        // The radius is read from the first rect drawn and must be within 1 px of 12 dp.
        assertEquals(12 * density, canvas.radii.get(0), 1);
        RectF bounds = text.getBounds(); // the text box grown by 10 dp left and right, 4 dp above and below
        // With density 2 and bounds.left 100, the fill's left is expected at 100 + 16 − 20 = 96,
        // within 1 px. The top works the same way with 4 dp: bounds.top + 16 − 8.
        assertEquals(bounds.left + 8 * density - 10 * density, canvas.rects.get(0).left, 1);
        assertEquals(bounds.top + 8 * density - 4 * density, canvas.rects.get(0).top, 1);

        row(list, 0).performClick(); // none
        assertEquals(0, text.getTextProperty().getLabelType());
        canvas = new RoundRects();
        text.draw(canvas);
        // Label type 0 draws no rounded rectangle at all.
        assertTrue(canvas.rects.isEmpty());
    }

    /** A text in a bare host with the editor's item layout, for the rules of one panel. */
    private void setUpText() {
        // setup() takes the activity through create, start and resume, so it can take a content
        // view right away.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoEditLayoutView editLayout = new VideoEditLayoutView(activity);
        // The panel is later committed into R.id.bottom_layout, so that id must exist inside this
        // layout, or the fragment manager finds no container.
        editLayout.setId(R.id.edit_layout);
        activity.setContentView(editLayout);
        ItemManager items = ItemManager.getInstance(RuntimeEnvironment.getApplication());
        // reset comes before the add, so the text added here is the one made current by
        // setSelectedItem.
        items.reset();
        text = new TextItem(activity);
        text.setText("Hello");
        items.addItem(text);
        items.setSelectedItem(text);
    }

    @Test
    public void alignmentOfATextNoLongerInTheSessionStaysAsItWas() {
        setUpText();
        VideoTextAlignPanel align = new VideoTextAlignPanel();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.bottom_layout, align).commitNow();
        // The text is dropped from ItemManager's items before the click. Pressing right must then
        // change neither the text's alignment, still ALIGN_NORMAL, nor the button's checked state.
        ItemManager.getInstance(activity).getItems().remove(text);
        align.textRight.performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getAlignment());
        assertTrue(!align.textRight.isChecked());
    }
}
