/*
 * An overlay frame whose visibility and tap handling are switched by show and hide, and whose size
 * is written straight into its layout params. As an EditLayout it reacts only to states with bit 1
 * set, by invalidating the view with id item_view found from the root view.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The photo editor's edit layer: shown over the picture while a panel edits it, when the editor's
 * own buttons wait; its size follows the picture.
 */
public class ImageEditLayoutView extends FrameLayout implements EditLayout {

    public ImageEditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the layer; a cancelable one is closed by a tap on it. */
    public void show(String tag, boolean cancelable) {
        setVisibility(View.VISIBLE);
        // A non-cancelable show clears any earlier listener, so taps stop closing the layer.
        setOnClickListener(cancelable ? v -> hide() : null);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The view must already have layout params, that is, be attached to a parent layout.
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /** The layer takes at most maxWidth x maxHeight. */
    public void updateLayout(int maxWidth, int maxHeight) {
        setSize(maxWidth, maxHeight);
    }

    public void updateHeight(int maxHeight) {
        // Keeps the current width and replaces only the height.
        setSize(getLayoutParams().width, maxHeight);
    }

    /** The text pages changed the current text (state 1): the photo's items are drawn again. */
    @Override
    public void onStateChanged(int newState) {
        View itemView = getRootView().findViewById(com.showhp.screenrecorder.R.id.item_view);
        // Bit test: state 3 redraws the items, state 2 does not.
        if ((newState & 1) == 1 && itemView != null) {
            itemView.invalidate();
        }
    }
}
