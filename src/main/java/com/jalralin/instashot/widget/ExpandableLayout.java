/*
 * Animates a container's height between 0 and the measured height of its first child. setExpanded
 * first stores the new flag, then tells the listener, then cancels any running animation. After
 * that it either jumps straight to the end height or animates from the current height to the
 * measured target over 250 ms. Each frame sets the height through the layout params and reports
 * progress. When an expand finishes, the height switches to WRAP_CONTENT so later content changes
 * still resize it.
 */
package com.jalralin.instashot.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A section that opens and closes: collapsed it is 0 high, expanded as high as its content. The
 * listener hears each change before it runs and the progress of its animation (0..1).
 */
public class ExpandableLayout extends FrameLayout {
    public interface OnExpandListener {
        void onExpandStateChanged(ExpandableLayout expandableLayout, View expandableView, boolean nextState);

        void onExpandProgress(ExpandableLayout expandableLayout, View expandableView, float percentage, boolean expanded);
    }

    private boolean expanded;
    private ValueAnimator animator;
    private OnExpandListener listener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts collapsed. With no layout params yet, setHeight creates MATCH_PARENT-wide params.
        setHeight(0);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void toggle() {
        setExpanded(!expanded, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // Repeated calls with the current state return here, so the listener hears only real
        // changes.
        if (expand == expanded) {
            return;
        }
        // Set before the animation, so isExpanded and every update callback already see the new
        // state.
        expanded = expand;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (listener != null) {
            listener.onExpandStateChanged(this, content, expand);
        }
        // A reversed toggle during a run cancels it and then animates from whatever height the
        // cancelled run reached, read by getHeight below.
        if (animator != null) {
            animator.cancel();
        }
        int target = 0;
        if (expand && content != null) {
            // Measured at the current width (at least 1 px) with unbounded height, which gives the
            // full content height. A collapse keeps target 0.
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            target = content.getMeasuredHeight();
        }
        if (!animate) {
            // An unanimated expand uses WRAP_CONTENT rather than the measured target.
            setHeight(expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
            return;
        }
        int from = getHeight();
        int to = target;
        animator = ValueAnimator.ofInt(from, to).setDuration(250);
        animator.addUpdateListener(a -> {
            setHeight((Integer) a.getAnimatedValue());
            if (listener != null) {
                listener.onExpandProgress(this, content, a.getAnimatedFraction(), expanded);
            }
            // Only a finished expand switches to WRAP_CONTENT; a finished collapse keeps height 0.
            if (a.getAnimatedFraction() >= 1f && expanded) {
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
