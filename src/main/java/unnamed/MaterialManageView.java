/*
 * Grid callbacks the manage presenter uses to show materials, redraw a cell, enable the actions
 * and close the page.
 */
package unnamed;

import com.popular.filepicker.entity.MaterialItem;

import java.util.List;

/** The material management grid as its presenter drives it. */
public interface MaterialManageView {
    void closePage();

    void showMaterials(List<MaterialItem> items);

    /** Delete and move-to-top work only while some material is selected. */
    void setActionsEnabled(boolean enabled);

    void refreshItem(int position);
}
