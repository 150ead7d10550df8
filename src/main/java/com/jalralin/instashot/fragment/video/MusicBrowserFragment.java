/*
 * Music browser panel made of tabs over a ViewPager of music pages, sized to two thirds of the
 * screen height. A mask view fades in once it is laid out and fades out when the view is
 * destroyed, and a click on the outer layout removes this fragment. Page selections are reported
 * to MusicPageTracker, the opening tab comes from the arguments, and tab views use a custom layout
 * filled by setTabTitle. Through openAudioCut, the presenter opens VideoAudioCutFragment for a
 * chosen audio Uri, carrying the player position from this fragment's arguments.
 */
package com.jalralin.instashot.fragment.video;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.adapter.videoadapter.MusicPagerAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.MusicBrowserPresenter;
import com.jalralin.mvp.view.MusicBrowserView;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.showhp.screenrecorder.R;

import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.MusicPageTracker;

public class MusicBrowserFragment extends BaseMvpFragment<MusicBrowserView, MusicBrowserPresenter> implements MusicBrowserView {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.music_browser_layout)
    LinearLayout mMusicBrowserLayout;

    @BindView(R.id.display_mask_view)
    View mDisplayMaskView;

    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;

    private Animation showAnimation, hideAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_browser_layout;
    }

    @Override
    protected String getFragmentName() {
        return "MusicBrowserFragment";
    }

    @Override
    protected MusicBrowserPresenter createPresenter(@NonNull MusicBrowserView view) {
        return new MusicBrowserPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses integer arithmetic: a 2400-pixel screen gives 1600, and 1000 gives 666 because the
        // remainder is dropped.
        int height = ScreenUtils.getScreenHeight(mContext);
        mContentLayout.getLayoutParams().height = height * 2 / 3;
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(new MusicPagerAdapter(mContext, getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 have their own tracking calls; every other page shares one.
                if (position == 0) {
                    MusicPageTracker.trackFirstPage();
                } else if (position == 1) {
                    MusicPageTracker.trackSecondPage();
                } else {
                    MusicPageTracker.trackOtherPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // set custom TabView
        new TabLayoutHelper(mViewPager, mTabLayout, this::setTabTitle).setTabLayoutRes(R.layout.tab_music_layout);

        // A click on the outer layout removes this fragment from the activity.
        mMusicBrowserLayout.setOnClickListener(this::onLayoutClick);

        // Loading is wrapped so that a failure leaves the animations null, and the later steps
        // skip them when they are null.
        try {
            showAnimation = AnimationUtils.loadAnimation(mContext, com.jalralin.instashot.R.anim.fade_in_250);
            hideAnimation = AnimationUtils.loadAnimation(mContext, com.jalralin.instashot.R.anim.fade_out_250);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (showAnimation != null) {
            mDisplayMaskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Waits for the first layout pass that gives the mask a non-zero size,
                    // attaches the fade-in, then removes the listener so this runs once. API
                    // levels below 16 only have the older removal method.
                    if (mDisplayMaskView.getWidth() > 0 && mDisplayMaskView.getHeight() > 0) {
                        mDisplayMaskView.setAnimation(showAnimation);
                        if (Build.VERSION.SDK_INT < 16) {
                            mDisplayMaskView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mDisplayMaskView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }

        // Uses the tab index from the arguments, or 0 if there is none.
        mViewPager.setCurrentItem(getDefaultTabIndex());
    }

    private void setTabTitle(TabLayout.Tab tab, XBaseViewHolder holder, int position) {
        // Each custom tab view is labelled with the adapter's page title.
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter != null) {
            holder.setViewText(com.jalralin.instashot.R.id.text, adapter.getPageTitle(position));
        }
    }

    private void onLayoutClick(View view) {
        FragmentNavigator.removeFragment(mActivity, MusicBrowserFragment.class);
    }

    private int getDefaultTabIndex() {
        return getArguments() != null ? getArguments().getInt("Key.Audio.Default.Tab.Index", 0) : 0;
    }

    private long getCurrentPosition() {
        return getArguments() != null ? getArguments().getLong("Key.Player.Current.Position", 0) : 0;
    }

    @Override
    public void openAudioCut(Uri audio) {
        // Returns early when the cutter is already showing, so repeated requests do not stack a
        // second copy.
        if (FragmentUtils.isShowing(mActivity, VideoAudioCutFragment.class)) {
            return;
        }
        try {
            // Passes the audio Uri, the player position from this fragment's arguments (0 when
            // absent) and a light theme style for the cutter.
            Bundle bundle = BundleBuilder.create()
                    .putParcelable("Key.Selected.Uri", audio)
                    .putLong("Key.Player.Current.Position", getCurrentPosition())
                    .putInt("Key.Import.Theme", com.jalralin.instashot.R.style.PreCutLightStyle)
                    .build();
            // Adds the cutter on the full-screen container, using the class name as both tag and
            // back-stack name. commitAllowingStateLoss avoids the exception a plain commit throws
            // after state is saved, and any other failure is only printed.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.full_screen_fragment_container,
                            Fragment.instantiate(mContext,
                                    VideoAudioCutFragment.class.getName(), bundle),
                            VideoAudioCutFragment.class.getName())
                    .addToBackStack(VideoAudioCutFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hideAnimation != null) {
            // Runs the fade-out on the mask as the view is torn down, if the animation loaded.
            mDisplayMaskView.startAnimation(hideAnimation);
        }
    }

}
