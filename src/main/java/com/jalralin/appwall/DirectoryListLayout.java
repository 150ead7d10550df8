/*
 * A FrameLayout whose shown state is driven by toggle and hide, with an optional listener that is
 * told after each visibility change.
 */
package com.jalralin.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The picker's folder list, which drops down over the wall: toggle shows or hides it, and the
 * listener hears each change.
 */
public class DirectoryListLayout extends FrameLayout {

    public interface OnExpandListener {
        void onExpand(View view, boolean expanded);
    }

    private OnExpandListener listener;

    public DirectoryListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        // Only VISIBLE counts as shown; from INVISIBLE or GONE, toggle shows the list.
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onExpand(this, true);
            }
        }
    }

    /**
     * Notifies the listener even when the view was already gone, so repeated calls repeat
     * onExpand(false).
     */
    public void hide() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onExpand(this, false);
        }
    }
}
