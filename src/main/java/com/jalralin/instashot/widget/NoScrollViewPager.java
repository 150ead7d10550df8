/*
 * A ViewPager with two flags. enableScroll gates both touch interception and touch handling, and
 * enableSmoothScroll decides whether the one-argument setCurrentItem animates.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping and page-change animation can be turned off, so pages change only
 * from code (the tabs).
 */
public class NoScrollViewPager extends ViewPager {
    private boolean enableScroll = true;
    private boolean enableSmoothScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public void setEnableSmoothScroll(boolean enableSmoothScroll) {
        this.enableSmoothScroll = enableSmoothScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off the pager never intercepts, so its child views still receive their
        // touches.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets unhandled touches fall through to the parents.
        return enableScroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload reads the flag. Callers of setCurrentItem(int, boolean) choose for
        // themselves.
        super.setCurrentItem(item, enableSmoothScroll);
    }
}
