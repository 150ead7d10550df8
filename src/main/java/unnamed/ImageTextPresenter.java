/*
 * Binds the text panel's edit box to the item manager's current text item. The box starts with
 * that item's text, and each edit is copied back to the item before the editor's item view is
 * redrawn. applyText closes the keyboard and removes the item if only whitespace is left.
 * setKeyboardMode focuses the box and shows the keyboard, or hides it. The current item is looked
 * up again at each step and never cached, so a change of selection elsewhere is followed.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Edits the photo's current text (the editor makes a new one when none is selected, and drops it
 * on cancel): the panel's edit box (R.id.edit_text) writes its words; font, style and alignment
 * pages edit it like on the video.
 */
public class ImageTextPresenter extends ImageEditPresenter<ImageTextView> {
    private final ItemManager itemManager = ItemManager.getInstance(AppContext.getInstance());
    private final EditText editText;

    public ImageTextPresenter(ImageTextView view, Bundle args) {
        super(view);
        // requireView throws unless the fragment's view already exists, so this presenter must be
        // built after the fragment has created its view.
        editText = ((Fragment) view).requireView().findViewById(R.id.edit_text);
        TextItem item = itemManager.getCurrentTextItem();
        if (item != null) {
            editText.setText(item.getText());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current item is looked up on every keystroke, so edits go to whichever item
                // is current now. With none current, the typing stays only in the box.
                TextItem current = itemManager.getCurrentTextItem();
                // The item view lives in the activity, not in this panel, so it is found there and
                // invalidated to redraw the new text.
                if (current != null) {
                    current.setText(s.toString());
                    ((Fragment) mView).requireActivity().findViewById(R.id.item_view).invalidate();
                }
            }
        });
        view.setupViewPager();
    }

    /** Keeps the text; a text left empty is dropped. */
    public void applyText() {
        KeyboardUtil.hideKeyboard(editText);
        TextItem item = itemManager.getCurrentTextItem();
        // trim makes a whitespace-only text count as empty, so "  " is removed just like "".
        if (item != null && item.getText().trim().isEmpty()) {
            itemManager.removeItem(item);
        }
    }

    /** The keyboard tab types into the edit box; the other tabs put their page in its place. */
    public void setKeyboardMode(boolean keyboard) {
        if (keyboard) {
            editText.requestFocus();
            KeyboardUtil.showKeyboard(editText);
        } else {
            KeyboardUtil.hideKeyboard(editText);
        }
    }

    /** Where the edited text is among the photo's items. */
    public int getSelectedItemIndex() {
        // indexOf compares with equals. With no current item, or one that is not in the list, it
        // gives -1.
        return itemManager.getItems().indexOf(itemManager.getCurrentTextItem());
    }
}
