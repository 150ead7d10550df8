/*
 * Edits one text item on the preview: either the one already selected, or a new item added at the
 * centre of the item view. startEditing snapshots the text, alignment, font and text property so
 * cancelText can put them back. A watcher on the panel's edit box copies every change into the
 * item and redraws the preview. The edit box is looked up lazily because the panel may not exist
 * yet, so every use goes through getEditText. A new item is removed on cancel, and on apply when
 * its text is blank.
 */
package com.jalralin.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.mvp.view.TextView2;
import com.showhp.screenrecorder.R;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import unnamed.TextProperty;

/**
 * Edits one text of the video: the selected text, or a new one in the middle of the preview when
 * none is selected. Its words come from the edit box (R.id.edit_text); cancel puts back what it
 * was (a new text goes away), apply keeps it.
 */
public class TextPresenter {
    private final TextView2 view;
    private final Context context;
    private final ItemManager itemManager;
    private TextItem item;
    /**
     * True only for an item this presenter created. Picking another text on the preview clears it,
     * so that text is then restored instead of removed.
     */
    private boolean isNewItem;
    private EditText editText;
    // the text as it was when editing began
    private String oldText;
    private Layout.Alignment oldAlignment;
    private int oldFontIndex;
    private Typeface oldTypeface;
    /**
     * Filled by copyFrom in startEditing and copied back into the item by cancelText.
     */
    private final TextProperty oldProperty = new TextProperty();

    public TextPresenter(TextView2 view, Context context) {
        this.view = view;
        this.context = context;
        itemManager = ItemManager.getInstance(context);
        TextItem current = itemManager.getCurrentTextItem();
        if (current == null) {
            current = new TextItem(context);
            // The context must be an Activity; this cast and the later ones fail otherwise.
            View itemView = ((Activity) context).findViewById(R.id.item_view);
            if (itemView != null) {
                // Centred on the item view: a 1080 by 1920 view puts it at 540, 960. If the view
                // is missing, the item keeps its default position.
                current.setPosition(itemView.getWidth() / 2f, itemView.getHeight() / 2f);
            }
            itemManager.addItem(current);
            itemManager.setSelectedItem(current);
            isNewItem = true;
        }
        startEditing(current);
        view.setupViewPager();
    }

    private void startEditing(TextItem textItem) {
        item = textItem;
        oldText = textItem.getText();
        oldAlignment = textItem.getAlignment();
        oldFontIndex = textItem.getFontIndex();
        oldTypeface = textItem.getTypeface();
        oldProperty.copyFrom(textItem.getTextProperty());
        view.setForcedRenderItem(textItem);
        // Switching to another text replaces the box's contents, and through the watcher this
        // writes the same text back into the new item.
        if (getEditText() != null) {
            editText.setText(textItem.getText());
        }
    }

    // The edit box is in the text panel, which is on screen only after the panel is created.
    private EditText getEditText() {
        if (editText == null) {
            editText = ((Activity) context).findViewById(R.id.edit_text);
            if (editText != null) {
                // Filled before the watcher is added, so this first setText does not write back
                // into the item.
                editText.setText(item.getText());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every keystroke goes straight into the item; cancelText is what undoes
                        // it.
                        item.setText(s.toString());
                        ((Activity) context).findViewById(R.id.item_view).invalidate();
                    }
                });
            }
        }
        return editText;
    }

    /** Another item was picked on the preview: a text becomes the edited one. */
    public void selectItem(BaseItem selected) {
        boolean isText = selected instanceof TextItem;
        // Re-selecting the text already being edited keeps its original snapshot.
        if (isText && selected != item) {
            isNewItem = false;
            startEditing((TextItem) selected);
        }
        // A non-text pick disables the style buttons but keeps editing the previous text.
        view.setColorBtnEnabled(isText);
        view.setFontBtnEnabled(isText);
        view.setAlignBtnEnabled(isText);
    }

    /** Nothing to read: the edited text stays the selected item across a recreation. */
    public void restoreState(Bundle savedInstanceState) {
    }

    public void cancelText() {
        if (isNewItem) {
            // A new item has nothing to go back to, so it is taken out of the manager.
            itemManager.removeItem(item);
        } else {
            item.setText(oldText);
            item.setAlignment(oldAlignment);
            item.setFont(oldFontIndex, oldTypeface);
            item.getTextProperty().copyFrom(oldProperty);
        }
        close();
    }

    /** Keeps the text; a new text left empty is dropped. */
    public void applyText() {
        // Text made only of whitespace counts as empty here.
        if (isNewItem && item.getText().trim().isEmpty()) {
            itemManager.removeItem(item);
        }
        close();
    }

    private void close() {
        if (getEditText() != null) {
            KeyboardUtil.hideKeyboard(editText);
        }
        view.setForcedRenderItem(null);
        view.removeFragment(view.getClass());
    }

    public void onKeyboardSelected() {
        if (getEditText() != null) {
            editText.requestFocus();
            KeyboardUtil.showKeyboard(editText);
        }
    }

    /** A panel tab (font, style, align) replaces the keyboard. */
    public void onTabSwitch() {
        if (getEditText() != null) {
            KeyboardUtil.hideKeyboard(editText);
        }
    }

    public void setKeyboardShown(boolean shown) {
        view.setTextEnabled(shown);
    }

    public boolean isTextChanged() {
        TextProperty p = item.getTextProperty();
        // Compares each snapshot field with the current value; a new item always counts as
        // changed, even before anything is typed.
        return isNewItem || !item.getText().equals(oldText) || item.getAlignment() != oldAlignment
                || item.getFontIndex() != oldFontIndex || p.getOpacity() != oldProperty.getOpacity()
                || p.getTextColors() != oldProperty.getTextColors() || p.getBackgroundColor() != oldProperty.getBackgroundColor()
                || p.getBorderColor() != oldProperty.getBorderColor() || p.getBorderWidth() != oldProperty.getBorderWidth()
                || p.getShadowBlur() != oldProperty.getShadowBlur() || p.getShadowDx() != oldProperty.getShadowDx();
    }

    /** Where the edited text is among the session's items. */
    public int getSelectedItemIndex() {
        return itemManager.getItems().indexOf(item);
    }
}
