/*
 * Keeps its own list of materials, loaded from the material folder once the page is up. After
 * every change it rebuilds the grid from fresh copies and enables the actions when anything is
 * selected. Selection lives only in this list. Delete removes the selected files, and move-to-top
 * reorders the list. applyMaterials either clears the selection, or writes the order into the
 * files' modified times and closes the page.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jalralin.utils.ImageFetcher;
import com.popular.filepicker.entity.MaterialInfo;
import com.popular.filepicker.entity.MaterialItem;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the user's materials: a tap selects or unselects one; delete removes the selected ones'
 * files, move-to-top puts them first. Apply (or Back) with a selection clears the selection,
 * without one it keeps the order and closes the page.
 */
public class MaterialManagePresenter {
    private final MaterialManageView view;
    private final Context context = AppContext.getInstance();
    /**
     * Empty until the posted load runs, so calls made before it act on nothing.
     */
    private List<MaterialItem> items = new ArrayList<>();

    public MaterialManagePresenter(MaterialManageView view) {
        this.view = view;
        // Posted to the main looper so that loading and the first show come after the page's views
        // exist.
        new Handler(Looper.getMainLooper()).post(() -> {
            items = MaterialShowPresenter.loadMaterials(context);
            show();
        });
    }

    private void show() {
        boolean selected = false;
        for (MaterialItem item : items) {
            // One selected material is enough to enable delete and move-to-top.
            selected |= item.isSelected();
        }
        // The grid gets copies, so that a changed selection shows as a changed cell.
        List<MaterialItem> copies = new ArrayList<>();
        for (MaterialItem item : items) {
            MaterialItem copy = new MaterialItem(item.getPath());
            copy.setSelected(item.isSelected());
            copies.add(copy);
        }
        view.showMaterials(copies);
        view.setActionsEnabled(selected);
    }

    /** shown: the grid's cells, in the order of this presenter's materials. */
    public void toggleMaterial(List shown, int position) {
        // position indexes this presenter's list, which the grid mirrors one to one.
        MaterialItem item = items.get(position);
        item.setSelected(!item.isSelected());
        // refreshItem redraws the one cell, then show sends the whole list again along with the
        // actions' state.
        view.refreshItem(position);
        show();
    }

    public void deleteSelected() {
        List<MaterialItem> kept = new ArrayList<>();
        for (MaterialItem item : items) {
            if (item.isSelected()) {
                // A selected item's file is deleted and the item leaves the list. The rest keep
                // their order.
                new File(item.getPath()).delete();
            } else {
                kept.add(item);
            }
        }
        items = kept;
        show();
    }

    public void moveToTop() {
        // Two passes keep the order within each group, e.g. [a, B, c, D] with B and D selected
        // becomes [B, D, a, c].
        List<MaterialItem> ordered = new ArrayList<>();
        for (MaterialItem item : items) {
            if (item.isSelected()) {
                ordered.add(item);
            }
        }
        for (MaterialItem item : items) {
            if (!item.isSelected()) {
                ordered.add(item);
            }
        }
        // The selection is cleared after the move, so the actions turn off again.
        for (MaterialItem item : ordered) {
            item.setSelected(false);
        }
        items = ordered;
        show();
    }

    public void applyMaterials(List shown) {
        boolean selected = false;
        for (MaterialItem item : items) {
            selected |= item.isSelected();
            item.setSelected(false);
        }
        // With a selection, the first apply only unselects; a second apply then saves and closes.
        if (selected) {
            show();
            return;
        }
        // saveOrder stamps modified times, so loadMaterials reads this same order next time.
        MaterialShowPresenter.saveOrder(items);
        view.closePage();
    }

    public void clickMaterial(MaterialInfo materialInfo, ImageView imageView, int width, int height) {
        ImageFetcher.getInstance(context).loadImage(android.net.Uri.fromFile(new File(materialInfo.getPath())), imageView, width, height);
    }
}
