/*
 * Generic contract for a photo editor panel: open another page, show or hide the background view,
 * and resize the edit area.
 */
package unnamed;

import android.os.Bundle;

/**
 * A panel of the photo editor as its presenter (P) sees it.
 */
public interface IImageEditView<P> {
    void showFragment(Class cls, Bundle args, boolean withAnimation);

    void showBackgroundView(boolean show);

    void updateEditLayout(int maxWidth, int maxHeight);

    void updateEditLayoutHeight(int maxHeight);
}
