/*
 * Shows a tabbed pager of text style pages for the text item whose index arrives in the fragment
 * arguments. setupViewPager, a TextStyleView2 callback, builds a TextStylePagerAdapter for that
 * index and then gives each tab a custom title view. The presenter is told each time the panel
 * becomes visible to the user.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jalralin.instashot.adapter.videoadapter.TextStylePagerAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.widget.NoScrollViewPager;
import com.jalralin.mvp.presenter.TextStylePresenter;
import com.jalralin.mvp.view.TextStyleView2;
import com.google.android.material.tabs.TabLayout;
import com.showhp.screenrecorder.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class VideoTextStylePanel extends BaseMvpFragment<TextStyleView2, TextStylePresenter>
                                 implements TextStyleView2, TabLayout.OnTabSelectedListener,
                                        PropertyChangeListener {
    public final String TAG = VideoTextStylePanel.class.getSimpleName();
    @BindView(R.id.textTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.text_viewPager)
    NoScrollViewPager mViewPager;

    private TextStylePagerAdapter mPagerAdapter;

    @Override
    protected @NonNull TextStylePresenter createPresenter(@NonNull TextStyleView2 view) {
        return new TextStylePresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mViewPager.setEnableScroll(false);
        mViewPager.setEnableSmoothScroll(false);
        // Linked before any adapter exists; TabLayout rebuilds its tabs when setupViewPager sets
        // the adapter later, and setupTabs then reads them.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);
        // Keeps up to five pages on each side of the current one alive, so tab changes do not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(5);
    }

    private int getSelectedItemIndex() {
        // Falls back to index 0 when there are no arguments or no key; VideoTextFragment's pager
        // supplies the key.
        return getArguments() != null ? getArguments().getInt("Key.Selected.Item.Index", 0) : 0;
    }


    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // The pager may send the hint before the presenter exists, so the call is skipped while
        // mPresenter is null.
        if (isUserVisible && mPresenter != null) {
            mPresenter.onVisibleToUser();
        }
    }


    private void setupTabs() {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // Inflated without a parent because the tab attaches it as its custom view.
            View tabMenu = LayoutInflater.from(mContext).inflate(R.layout.text_tab_layout, null);
            AppCompatTextView tabTitle = (AppCompatTextView) tabMenu.findViewById(R.id.tab_title);
            tabTitle.setText(mPagerAdapter.getPageTitle(i));

            // A missing tab at i is skipped; the tag keeps the title view for later lookup.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag((Object) tabTitle);
                tab.setCustomView(tabMenu);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_text_style_layout;
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    public void setupViewPager() {
        // The adapter is stored before setupTabs reads its count and titles.
        mViewPager.setAdapter(mPagerAdapter = new TextStylePagerAdapter(mContext,
                getChildFragmentManager(), getSelectedItemIndex()));
        setupTabs();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }
}
