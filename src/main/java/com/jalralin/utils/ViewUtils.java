package com.jalralin.utils;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

/**
 * View helpers that accept a missing (null) view.
 */
public class ViewUtils {

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Tints the image of the view with one colour. */
    public static void setImageTint(ImageView view, int color) {
        if (view != null) {
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
        }
    }
}
