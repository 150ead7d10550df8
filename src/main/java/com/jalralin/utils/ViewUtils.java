/*
 * Static view helpers that do nothing when given a null view, drawable or animation, so callers
 * can pass views a layout may lack. setVisible maps false to GONE, not INVISIBLE, so a hidden view
 * gives up its space; animateVisible builds on isVisible and setVisible to fade between the two
 * states.
 */
package com.jalralin.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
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

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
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
            // The tint list is set on the view, so other views sharing the drawable keep their
            // colour, unlike with tintDrawable.
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
        }
    }

    /** Tints the drawable itself, so every view showing it changes colour. */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    /** alpha 0 (clear) to 255 (opaque) for the image only, e.g. 51 for a disabled button. */
    public static void setAlpha(ImageView view, int alpha) {
        if (view != null) {
            // Only the image fades; the view's background and its click handling stay as they
            // were.
            view.setImageAlpha(alpha);
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void startViewAnimation(View view, Animation animation) {
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    /** The frame animation an image view shows, or null when it shows something else. */
    public static AnimationDrawable getAnimationDrawable(ImageView view) {
        if (view != null && view.getDrawable() instanceof AnimationDrawable) {
            return (AnimationDrawable) view.getDrawable();
        }
        return null;
    }

    public static void startAnimationDrawable(AnimationDrawable drawable) {
        // The isRunning checks let start and stop be called repeatedly without effect.
        if (drawable != null && !drawable.isRunning()) {
            drawable.start();
        }
    }

    public static void stopAnimationDrawable(AnimationDrawable drawable) {
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
    }

    /** Adds offset to the image's red, green and blue: -255 draws the icon black. */
    public static void setOffset(ImageView view, float offset) {
        if (view != null) {
            // The 4x5 matrix gives each output channel as a row; the fifth column adds offset to
            // red, green and blue, while alpha is copied unchanged and results are clamped to
            // 0..255. An offset of 128 turns black into mid-grey (128,128,128).
            view.setColorFilter(new android.graphics.ColorMatrixColorFilter(new float[]{
                    1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0}));
        }
    }

    /** Shows or hides the view with a short fade. */
    public static void animateVisible(View view, boolean visible) {
        if (view != null) {
            // Cancelling first stops a running fade, whose end action would otherwise set the
            // visibility back after this call has run.
            view.animate().cancel();
        }
        // A fade runs when the visibility must change, or when a visible view is only partly faded
        // in, as after the cancel above. Hiding an already hidden view does nothing, and INVISIBLE
        // and GONE both count as hidden.
        if (view != null && (isVisible(view) != visible || visible && view.getAlpha() < 1f)) {
            // A hidden view starts from alpha 0, so the fade-in does not first flash at its old
            // alpha.
            if (!isVisible(view)) {
                view.setAlpha(0f);
            }
            // The view is made VISIBLE even when hiding, so that the fade-out can be seen; the end
            // action then sets GONE.
            view.setVisibility(View.VISIBLE);
            // withEndAction runs only when the 200 ms fade finishes, not when it is cancelled, so
            // an interrupted fade leaves its visibility to the next call.
            view.animate().alpha(visible ? 1f : 0f).setDuration(200)
                    .withEndAction(() -> setVisible(view, visible)).start();
        }
    }
}
