/*
 * Wires a photo-editor panel into its host when its view appears and unwires it when the view
 * goes. onViewCreated finds the activity's edit layout, captures the arguments, builds the
 * presenter and registers the subclass's drag callback; onDestroyView clears that callback. By
 * default there is no drag callback.
 */
package com.jalralin.instashot.fragment.image;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.baseutils.widget.DragFrameLayout;
import com.showhp.screenrecorder.R;

/**
 * Base of the photo editor's MVP panels. The presenter is made from the fragment (its view) and
 * the fragment's arguments once the view exists; the panel's drag callback is registered while
 * its view lives. While the panel shows, the banner ad is hidden if shouldHideAd(), and shown
 * again on close if shouldShowAd().
 */
public abstract class ImageMvpFragment<V, P> extends BaseImageFragment {
    protected P presenter;
    protected Bundle presenterArgument;
    protected View containerLayout;

    protected abstract P createPresenter(@NonNull V view);

    protected DragFrameLayout.DragCallback createDragCallback() {
        return null;
    }

    protected boolean shouldShowAd() {
        return true;
    }

    protected boolean shouldHideAd() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the host activity, not in the panel's own view; null when that layout has
        // no edit_layout.
        containerLayout = activity.findViewById(R.id.edit_layout);
        // Captured before createPresenter so the presenter can read it; null when the panel was
        // opened without arguments.
        presenterArgument = getArguments();
        // The cast is unchecked, so the subclass must itself implement V. A new presenter is made
        // each time the view is created.
        presenter = createPresenter((V) this);
        registerDragCallback(createDragCallback());
        if (shouldHideAd()) {
            setAdVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared on every view destruction, so the next onViewCreated registers afresh.
        clearDragCallback();
        if (shouldShowAd()) {
            setAdVisible(true);
        }
    }
}
