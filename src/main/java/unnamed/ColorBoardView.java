/*
 * Callbacks the colour board presenter makes: the collection list, a busy indicator shown around
 * loading, and the id of the chosen collection.
 */
package unnamed;

import com.jalralin.instashot.store.element.ColorCollection;

import java.util.List;

/** The colour board as its presenter drives it. */
public interface ColorBoardView {
    /** Marks the collection with this id as the chosen one. */
    void showMessage(String msg);

    void showColorList(List<ColorCollection> obj);

    void setProgressVisible(boolean visible);
}
