/*
 * Opening posts a circular reveal from radius 0 out to the farthest corner; closing runs it back
 * down to 0 and then pops the fragment's back-stack entry. Both look pages up by the tag
 * cls.getName(), so pages must be added under that tag, and the Activity overload needs a
 * FragmentActivity.
 */
package com.jalralin.baseutils.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Circular reveal of full-screen pages: a page grows out of the point that opened it and shrinks
 * back into it when it closes.
 */
public class AnimationUtils2 {

    /**
     * Distance from the center to the farthest corner, so the circle covers the whole view. A
     * 1080x1920 view centred at (200, 300) gives hypot(880, 1620), about 1843.6.
     */
    private static float radius(View view, int centerX, int centerY) {
        return (float) Math.hypot(Math.max(centerX, view.getWidth() - centerX),
                Math.max(centerY, view.getHeight() - centerY));
    }

    /** Grows the view from (centerX, centerY) once it is laid out. */
    public static void animateRevealView(final View view, final int centerX, final int centerY, final long duration) {
        // Posting defers the start until after the next layout pass, when getWidth and getHeight
        // hold real sizes. The attached check is needed because a circular reveal cannot start on
        // a detached view.
        view.post(() -> {
            if (view.isAttachedToWindow()) {
                ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0,
                        radius(view, centerX, centerY)).setDuration(duration).start();
            }
        });
    }

    public static void removeFragmentAnimated(Activity activity, Class cls, int centerX, int centerY, long duration) {
        removeFragmentAnimated(((FragmentActivity) activity).getSupportFragmentManager(), cls, centerX, centerY, duration);
    }

    /**
     * Shrinks the page of cls into (centerX, centerY), then pops its back-stack entry. A page
     * without a shown view is popped at once.
     */
    public static void removeFragmentAnimated(final FragmentManager fm, final Class cls, int centerX, int centerY, long duration) {
        Fragment fragment = fm.findFragmentByTag(cls.getName());
        View view = fragment == null ? null : fragment.getView();
        // A missing or detached view cannot be animated, so the entry is popped straight away.
        if (view == null || !view.isAttachedToWindow()) {
            pop(fm, cls);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                radius(view, centerX, centerY), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // popBackStack is asynchronous, so the view is hidden first; this keeps it from
                // showing again at full size before the pop runs.
                view.setVisibility(View.INVISIBLE);
                pop(fm, cls);
            }
        });
        animator.setDuration(duration).start();
    }

    /** Pops the page's back-stack entry; a page added under an unnamed entry is the top one. */
    private static void pop(FragmentManager fm, Class cls) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (cls.getName().equals(fm.getBackStackEntryAt(i).getName())) {
                // INCLUSIVE pops the named entry together with every entry above it.
                fm.popBackStack(cls.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        if (fm.findFragmentByTag(cls.getName()) != null) {
            fm.popBackStack();
        }
    }

    /** Reveals the shown page of cls from (centerX, centerY). */
    public static void revealFragment(FragmentActivity activity, Class cls, int centerX, int centerY, int duration) {
        // Does nothing when the page is not found or has no view yet.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (fragment != null && fragment.getView() != null) {
            animateRevealView(fragment.getView(), centerX, centerY, duration);
        }
    }
}
