/*
 * Callbacks for the material grid page. As a LifecycleOwner, it lets the presenter unregister from
 * the event bus when the page is destroyed.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.popular.filepicker.entity.MaterialItem;

import java.util.List;

/** The user's material grid as its presenter drives it; it lives as long as its page. */
public interface MaterialShowView extends LifecycleOwner {
    void showToast(String msg);

    boolean isInVideoEdit();

    void setCurrentTimestamp(long timestamp);

    /** Redraws the editor's items. */
    void refreshItemView();

    /**
     * Shown while a picked image is copied into the material folder.
     */
    void setProgressVisible(boolean show);

    /** The "save import" radio. */
    void setRadioChecked(boolean checked);

    void showMaterials(List<MaterialItem> items);
}
