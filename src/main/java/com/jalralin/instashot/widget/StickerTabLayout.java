/*
 * Builds one TextView tab per page of a ViewPager in a horizontally scrolling row and keeps the
 * highlighted tab in step with the pager. setViewPager must come before notifyDataSetChanged,
 * which reads the pager's adapter. It also registers this view as a page-change listener, so
 * onPageSelected recolours the tabs. Every rebuild re-applies the remembered currentItem. A tab
 * tap either moves the pager or reports a reselect.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.showhp.screenrecorder.R;

/**
 * The sticker panel's tab row, one tab per page of its pager (title, width share and lock from
 * the adapter when it is a TabTitleProvider). A tap on a tab shows its page; a tap on the current
 * tab is told to the reselect listener.
 */
public class StickerTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsLayout;
    private ViewPager viewPager;
    private OnTabReselectedListener reselectedListener;
    /**
     * Remembered so that a rebuild highlights the same tab again.
     */
    private int currentItem;

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    public StickerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to the visible width when the tabs are narrower, so weighted tabs can
        // share the full width.
        setFillViewport(true);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Read before building, so the first build highlights the pager's actual page.
        currentItem = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    public void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter gives an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // Each tab is at least a fifth of the screen width, e.g. 216 px on a 1080 px screen,
            // so more than five tabs make the row scroll.
            tab.setMinWidth(getResources().getDisplayMetrics().widthPixels / 5);
            if (adapter instanceof TabTitleProvider) {
                TabTitleProvider provider = (TabTitleProvider) adapter;
                tab.setText(provider.getTabTitle(i));
                if (provider.isTabLocked(i)) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_lock, 0);
                }
                // Width 0 with a weight splits the row's free space by weight. Weights 1, 1 and 2
                // give roughly a quarter, a quarter and a half.
                tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, provider.getTabWeight(i)));
            } else {
                // Plain adapters give page titles and wrap-content widths, with no lock icon.
                tab.setText(adapter.getPageTitle(i));
                tabsLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            tab.setOnClickListener(v -> {
                // Compared with the pager's own current page at click time, not with the
                // highlighted tab.
                if (viewPager.getCurrentItem() == position) {
                    if (reselectedListener != null) {
                        reselectedListener.onTabReselected(position);
                    }
                } else {
                    // The pager then calls onPageSelected, which moves the highlight.
                    viewPager.setCurrentItem(position);
                }
            });
        }
        setCurrentItem(currentItem);
    }

    /** Marks the tab at position as the current one. */
    public void setCurrentItem(int position) {
        // Every child is cast to TextView. A position outside 0..count-1 leaves all tabs grey.
        currentItem = position;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
