/*
 * The font store list's screen as its presenter drives it. Every position is a row index into the
 * list last given to setFontList, and download refreshes arrive as start, then progress, then
 * success or failure.
 */
package unnamed;

import android.os.Bundle;

import com.jalralin.instashot.store.element.StoreElement;

import java.util.List;

/** The font store's list: its fonts, their download state, and the pages it opens. */
public interface StoreFontListView {
    void setProgressVisible(boolean show);

    void setFontList(List<StoreElement> storeElementList);

    void refreshDownloadStart(int position);

    void refreshDownloadProgress(int progress, int position);

    void refreshDownloadSuccess(int position);

    void refreshDownloadFailed(int position);

    void showFontListFragment(int position);

    void showStoreFontDetailFragment(String fontName);

    /** Asks to accept the font's licence (Key.Selected.Store.Font, Key.License.Url). */
    void showFontCopyright(Bundle bundle);
}
