/*
 * Tracks the free area above a bottom layout and reports each change in its size to a single
 * listener. The constructor seeds the rect from the screen size. A layout-change listener on the
 * bottom layout then overwrites the rect with the root's width and the bottom layout's top
 * whenever either one differs. getLayoutRect hands out that same live rect.
 */
package com.jalralin.instashot.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.jalralin.utils.ScreenUtils;

/**
 * The area of the Pro screen above its bottom layout (the offers), where the promo video goes.
 * Until the first layout it is the whole screen (without the status bar, except on the full-screen
 * edit pages); each layout that moves the bottom layout's top reports the new size.
 */
public class ProBottomLayoutHelper {
    public interface OnLayoutChangedListener {
        void onLayoutChanged(ProBottomLayoutHelper helper, int width, int height);
    }

    private final Rect layoutRect = new Rect();
    private OnLayoutChangedListener listener;

    public ProBottomLayoutHelper(Context context, View root, LinearLayout bottomLayout, boolean fromEditPage) {
        layoutRect.set(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)
                - (fromEditPage ? 0 : ScreenUtils.getStatusBarHeight(context)));
        bottomLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = root.getWidth();
            // Skips layouts that come before the root is measured (width 0), layouts with the
            // bottom layout at the very top, and layouts where nothing moved, so the listener
            // fires once per real change. For example, a top of 1400 on a 1080-wide root, after
            // the seeded 1080x2200, gives 1080x1400.
            if (width > 0 && top > 0 && (width != layoutRect.width() || top != layoutRect.height())) {
                layoutRect.set(0, 0, width, top);
                // A listener set after the first real layout never gets that report, so it has to
                // read getLayoutRect itself.
                if (listener != null) {
                    listener.onLayoutChanged(this, width, top);
                }
            }
        });
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener listener) {
        this.listener = listener;
    }

    public Rect getLayoutRect() {
        // This is the mutable Rect that the layout callback rewrites, so a caller that keeps it
        // sees later changes.
        return layoutRect;
    }
}
