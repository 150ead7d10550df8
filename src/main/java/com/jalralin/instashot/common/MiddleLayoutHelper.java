/*
 * Works in two steps. attach remembers the area and reports only real size changes. getLayoutRect
 * then sizes a picture against the area's current size, using the screen size while the area has
 * no size yet.
 */
package com.jalralin.instashot.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.jalralin.utils.ScreenUtils;

/**
 * Fits a picture into an editor's middle area: getLayoutRect gives the largest rectangle of a
 * width/height ratio inside it (centred; with margin, 16dp kept from each side), and the listener
 * hears each time the area gets a new size.
 */
public class MiddleLayoutHelper {

    public interface OnLayoutChangedListener {
        void onLayoutChanged(MiddleLayoutHelper helper, int width, int height);
    }

    private final Activity activity;
    private final boolean withMargin;
    private ViewGroup layout;

    public MiddleLayoutHelper(Activity activity, boolean withMargin) {
        this.activity = activity;
        this.withMargin = withMargin;
    }

    public void attach(ViewGroup layout, OnLayoutChangedListener listener) {
        this.layout = layout;
        layout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Layout passes that keep the size, such as pure moves, are not reported.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                listener.onLayoutChanged(this, right - left, bottom - top);
            }
        });
    }

    /** The largest rectangle of width/height ratio in the area (the screen before it is laid out). */
    public Rect getLayoutRect(float ratio) {
        int width = layout != null && layout.getWidth() > 0 ? layout.getWidth() : ScreenUtils.getScreenWidth(activity);
        int height = layout != null && layout.getHeight() > 0 ? layout.getHeight() : ScreenUtils.getScreenHeight(activity);
        int margin = withMargin ? ScreenUtils.dpToPx(activity, 16) : 0;
        // Kept at least 1, so a margin larger than the area still gives a positive size.
        int maxWidth = Math.max(1, width - 2 * margin);
        int maxHeight = Math.max(1, height - 2 * margin);
        // Width is limited by the height first, then height is recomputed from that width. For
        // example, ratio 1.5 in a 1000x500 area with no margin gives 750x500 at left 125.
        int fitWidth = Math.min(maxWidth, Math.round(maxHeight * ratio));
        int fitHeight = Math.min(maxHeight, Math.round(fitWidth / ratio));
        // Centring uses the whole area, margin included, so any extra space is split evenly on
        // both sides.
        int left = (width - fitWidth) / 2;
        int top = (height - fitHeight) / 2;
        return new Rect(left, top, left + fitWidth, top + fitHeight);
    }
}
