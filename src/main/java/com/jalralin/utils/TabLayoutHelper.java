/*
 * Gives every existing tab a custom view inflated from one layout and lets the TabBinder fill it
 * through an XBaseViewHolder. Tabs must already exist, for example after the TabLayout is set up
 * with the pager, before setTabLayoutRes runs, because only tabs present at that moment get views.
 * setTabLayoutRes returns this so calls can be chained.
 */
package com.jalralin.utils;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;

/**
 * Gives each tab of a TabLayout set up with a ViewPager a custom view from a layout; the binder
 * fills the view of each tab.
 */
public class TabLayoutHelper {

    public interface TabBinder {
        void bind(TabLayout.Tab tab, XBaseViewHolder holder, int position);
    }

    private final ViewPager viewPager;
    private final TabLayout tabLayout;
    private final TabBinder binder;

    public TabLayoutHelper(ViewPager viewPager, TabLayout tabLayout, TabBinder binder) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.binder = binder;
    }

    /** Each tab gets a view inflated from layoutRes. */
    public TabLayoutHelper setTabLayoutRes(int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Passing the tab layout as parent with attach set to false gives the view its layout
            // params without adding it; setCustomView then places it in the tab.
            View view = inflater.inflate(layoutRes, tabLayout, false);
            // The binder fills the view before it goes into the tab, and position i is the tab's
            // index.
            binder.bind(tab, new XBaseViewHolder(view), i);
            tab.setCustomView(view);
        }
        return this;
    }
}
