/*
 * The photo editor screen's contract with its presenter: paging of fragments by class, the
 * visibility and locking of the item layer, the size of the edit layout, callbacks for items, and
 * what follows a save or the opening of another activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalralin.graphicproc.graphicsitems.BaseItem;

import java.util.ArrayList;

/**
 * The photo editor as its presenter sees it: the panels it opens, the item layer, the edit layout,
 * and where a save or another page leads.
 */
public interface ImageEditView {
    void showFragment(Class cls, Bundle args, boolean withAnimation);

    void removeFragment(Class cls);

    boolean isFragmentShowing(Class cls);

    void setItemViewVisible(boolean visible);

    void setItemLockSelection(boolean lock);

    void setShowEditButtonEnabled(boolean enabled);

    void setBackgroundViewVisible(boolean visible);

    void setItemViewFreeze(boolean freeze);

    void onItemChanged(BaseItem item);

    ViewGroup getMiddleLayout();

    void setEditLayoutVisible(boolean visible);

    boolean isEditLayoutShowing();

    boolean isRemoving();

    void showSaveResult(boolean result, String exportPath, int textRes);

    void setEditLayoutSize(int width, int height);

    int getToolBarsHeight();

    /** The photo is being written to path: the result page takes over. */
    void onImageSaved(String path, ArrayList<String> filePaths);

    /** Leaves the editor for the page of intent (crop). */
    void openActivity(Intent intent);

    void onItemDoubleClick(View view, BaseItem item);
}
