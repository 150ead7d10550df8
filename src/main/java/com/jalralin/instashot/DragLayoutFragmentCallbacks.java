/*
 * Resets a drag layout's offset each time any fragment of the watched manager is destroyed.
 */
package com.jalralin.instashot;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalralin.baseutils.widget.DragFrameLayout;

/**
 * Watches an editor's panels: when a panel goes away, the preview that it may have dragged out of
 * its way returns to its place.
 */
public class DragLayoutFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * May be null; then the callbacks do nothing.
     */
    private final DragFrameLayout dragLayout;

    public DragLayoutFragmentCallbacks(DragFrameLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDestroyed(fm, f);
        // Runs for every destroyed fragment, not only panels, so resetDrag must be harmless when
        // nothing was dragged.
        if (dragLayout != null) {
            dragLayout.resetDrag();
        }
    }
}
