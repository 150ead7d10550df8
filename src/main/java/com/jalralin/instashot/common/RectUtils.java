/*
 * Geometry helper that fits an aspect ratio inside a rectangle.
 */
package com.jalralin.instashot.common;

import android.graphics.Rect;

public class RectUtils {

    /** The largest rectangle of width/height ratio inside rect, centred in it. */
    public static Rect fitToRatio(Rect rect, float ratio) {
        // The width is capped by height times ratio, and the height then follows from the width.
        // For example, a 1000x500 rect with ratio 1.0 gives 500x500 at left 250, top 0.
        int width = Math.min(rect.width(), Math.round(rect.height() * ratio));
        int height = Math.min(rect.height(), Math.round(width / ratio));
        int left = rect.left + (rect.width() - width) / 2;
        int top = rect.top + (rect.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
