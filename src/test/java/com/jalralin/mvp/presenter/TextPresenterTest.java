/*
 * Tests TextPresenter's cancel and apply against the ItemManager of a Robolectric activity.
 * TextView2 is implemented with no-ops, except removeFragment, which records the class it is
 * given. A presenter built with nothing selected adds and selects a new text. One built over a
 * selected text keeps its look, which cancel restores and apply leaves as edited.
 */
package com.jalralin.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.mvp.view.TextView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cancel and apply of the text editor. */
@RunWith(RobolectricTestRunner.class)
public class TextPresenterTest {
    private AppCompatActivity activity;
    private ItemManager items;
    /**
     * Set by removeFragment, so a test can see which view class the presenter closed.
     */
    private Class closed;

    private final TextView2 view = new TextView2() {
        public void setupViewPager() {}
        public void setTextEnabled(boolean enabled) {}
        public void setAlignment(int index, Layout.Alignment alignment) {}
        public void setColorBtnEnabled(boolean enable) {}
        public void setFontBtnEnabled(boolean enable) {}
        public void setAlignBtnEnabled(boolean enable) {}
        public void showVideoTimelineFragment(Bundle args) {}
        public int getBottomOffset() { return 0; }
        public void setForcedRenderItem(BaseItem item) {}
        public void removeFragment(Class cls) { closed = cls; }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // reset is called so each test starts from an empty item list.
        items = ItemManager.getInstance(activity);
        items.reset();
    }

    @Test
    public void withNothingSelectedANewTextIsAddedAndCancelRemovesIt() {
        TextPresenter presenter = new TextPresenter(view, activity);
        // Building the presenter with no selection has already added one text item and made it the
        // current one.
        assertEquals(1, items.getItems().size());
        assertSame(items.getItems().get(0), items.getCurrentTextItem());
        // A newly added text counts as changed.
        assertTrue(presenter.isTextChanged());
        presenter.cancelText();
        assertTrue(items.getItems().isEmpty());
        // Cancel removes the new text and closes the view, passing the anonymous view's own class.
        assertSame(view.getClass(), closed);
    }

    @Test
    public void cancelPutsBackTheLookOfAnEditedTextAndApplyKeepsIt() {
        TextItem text = new TextItem(activity);
        text.setText("Hi");
        items.addItem(text);
        items.setSelectedItem(text);

        TextPresenter presenter = new TextPresenter(view, activity);
        // Right after construction the existing text counts as unchanged.
        assertFalse(presenter.isTextChanged());
        text.setAlignment(Layout.Alignment.ALIGN_CENTER);
        text.setFont(4, Typeface.SERIF);
        text.getTextProperty().setOpacity(10);
        assertTrue(presenter.isTextChanged());
        presenter.cancelText();
        // ALIGN_NORMAL, font index 0 and opacity 255 are the values the text had before the three
        // edits.
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.getAlignment());
        assertEquals(0, text.getFontIndex());
        assertEquals(255, text.getTextProperty().getOpacity());

        // A fresh presenter is built for the second edit, taking the text's look as it now stands.
        presenter = new TextPresenter(view, activity);
        text.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        presenter.applyText();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getAlignment());
        // Apply keeps the edited text without adding another item.
        assertEquals(1, items.getItems().size());
    }
}
