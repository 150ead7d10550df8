/*
 * Runs the text editing screen: a tab row switches between the soft keyboard and a pager of font,
 * style and alignment panels, while cancel and apply hand off to TextPresenter. Each tab click
 * records mSelectedTabId, highlights one button, moves the pager, shows the panel root through
 * PanelSwitcher and tells the presenter whether the keyboard is shown. The animation, a
 * keyboard-visibility listener and an item-selection listener are attached in onViewCreated and
 * removed in onDestroyView. mIsHideKeyboardAndPanel, set on pause or when the keyboard closes,
 * survives saved state and decides whether a rebuilt view starts with the panel hidden or shown.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemSelectionListener;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.instashot.fragment.common.ImportFontFragment;
import com.jalralin.instashot.store.fragment.StoreFontListFragment;
import com.jalralin.instashot.widget.NoScrollViewPager;
import com.jalralin.instashot.widget.TabImageButton;
import com.jalralin.mvp.presenter.TextPresenter;
import com.jalralin.mvp.view.TextView2;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import java.util.Arrays;
import java.util.List;

import unnamed.FragmentUtils;
import unnamed.KeyboardListenerHelper;
import unnamed.PanelSwitcher;

/**
 * 文字编辑
 */
public class VideoTextFragment extends VideoMvpFragment<TextView2, TextPresenter>
                               implements View.OnClickListener, TextView2 {
    public final String TAG = VideoTextFragment.class.getSimpleName();

    @BindView(R.id.btn_cancel)
    ImageButton mBtnCancel;

    @BindView(R.id.btn_apply)
    ImageButton mBtnApply;

    @BindView(R.id.text_keyboard_btn)
    TabImageButton mTextKeyboardBtn;

    @BindView(R.id.text_color_btn)
    TabImageButton mTextColorBtn;

    @BindView(R.id.text_font_btn)
    TabImageButton mTextFontBtn;

    @BindView(R.id.text_align_btn)
    TabImageButton mTextAlignBtn;

    @BindView(R.id.panel_root)
    KPSwitchFSPanelLinearLayout mPanelRoot;

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    /*绘制的动画对象*/
    private AnimationDrawable mTextAnimationDrawable;

    /**
     * True after onPause or after the keyboard closed on the keyboard tab; saved in
     * onSaveInstanceState and read back in onViewCreated.
     */
    private boolean mIsHideKeyboardAndPanel;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Last tab clicked; starts on the keyboard tab to match the highlight set in onViewCreated.
     */
    private int mSelectedTabId = R.id.text_keyboard_btn;

    private ItemSelectionListener mItemSelectionListener = new ItemSelectionListener() {
        @Override
        public void onItemSelected(View v, BaseItem item) {
            super.onItemSelected(v, item);
            // Selecting an item on the canvas tells the presenter which text item is being edited.
            mPresenter.selectItem(item);
        }

        @Override
        public void onItemChanged(View v, BaseItem oldItem, BaseItem newItem) {
            super.onItemChanged(v, oldItem, newItem);
            // When the current item changes while the pager shows, the screen falls back to the
            // keyboard tab.
            if (mViewPager.getVisibility() == View.VISIBLE) {
                onClick(mTextKeyboardBtn);
            }
        }
    };

    @Override
    protected @NonNull
    TextPresenter createPresenter(@NonNull TextView2 view) {
        return new TextPresenter(view, mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires text_animation_drawable to be an animation-list drawable.
        mTextAnimationDrawable = (AnimationDrawable) getResources()
                .getDrawable(com.jalralin.instashot.R.drawable.text_animation_drawable);
        startAnimation();
        // A fresh start with no saved bundle means the panel opens on the keyboard tab.
        mIsHideKeyboardAndPanel = savedInstanceState != null && savedInstanceState.getBoolean("mIsHideKeyboardAndPanel", false);
        if ( savedInstanceState != null){
            mPresenter.restoreState(savedInstanceState);
        }
        // Swiping is off so pages change only through the tab buttons.
        mViewPager.setEnableScroll(false);
        ViewUtils.setClickListener(mBtnCancel, this);
        ViewUtils.setClickListener(mBtnApply, this);
        ViewUtils.setClickListener(mTextKeyboardBtn, this);
        ViewUtils.setClickListener(mTextFontBtn, this);
        ViewUtils.setClickListener(mTextColorBtn, this);
        ViewUtils.setClickListener(mTextAlignBtn, this);
        mTextKeyboardBtn.setSelected(true);
        mPanelRoot = (KPSwitchFSPanelLinearLayout) view.findViewById(R.id.panel_root);
        // A limit of 4 covers all three pages, so switching tabs never recreates a panel.
        mViewPager.setOffscreenPageLimit(4);
        mItemView.addItemSelectionListener(mItemSelectionListener);
        // The returned listener is kept so onDestroyView can remove it.
        mGlobalLayoutListener = KeyboardListenerHelper.addListener(mActivity, mPanelRoot,
                visible -> onKeyboardVisibilityChanged(visible));
        // When returning hidden, the panel and highlights stay off and the flag is cleared, so a
        // later keyboard open does not re-click the keyboard tab; otherwise the panel opens in
        // keyboard mode.
        if (mIsHideKeyboardAndPanel) {
            PanelSwitcher.hidePanel(mPanelRoot);
            resetTabSelection();
            mIsHideKeyboardAndPanel = false;
        } else {
            PanelSwitcher.showPanel(mPanelRoot);
            mPresenter.onKeyboardSelected();
        }
    }

    // Hides the panel when the keyboard closes on the keyboard tab, and restores the tab when it reopens.
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (!visible && mSelectedTabId == R.id.text_keyboard_btn) {
            PanelSwitcher.hidePanel(mPanelRoot);
            resetTabSelection();
            mIsHideKeyboardAndPanel = true;
        }

        // Reopening the keyboard while hidden on the keyboard tab clicks that tab again, which
        // makes the panel root visible and reselects the button.
        if (visible && mIsHideKeyboardAndPanel) {
            if (mSelectedTabId == R.id.text_keyboard_btn) {
                onClick(mTextKeyboardBtn);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onViewCreated reads back.
        outState.putBoolean("mIsHideKeyboardAndPanel", mIsHideKeyboardAndPanel);
    }

    private void startAnimation() {
        // The running checks keep start and stop from acting on an animation already in that
        // state.
        if (mTextAnimationDrawable != null && !mTextAnimationDrawable.isRunning()) {
            mTextAnimationDrawable.start();
        }
    }

    private void stopAnimation() {
        if (mTextAnimationDrawable != null && mTextAnimationDrawable.isRunning()) {
            mTextAnimationDrawable.stop();
        }
    }

     /**
      * Clears every highlight but leaves mSelectedTabId, so onKeyboardVisibilityChanged still
      * knows the last tab.
      */
     private void resetTabSelection() {
        mTextColorBtn.setSelected(false);
        mTextKeyboardBtn.setSelected(false);
        mTextFontBtn.setSelected(false);
        mTextAlignBtn.setSelected(false);
     }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                mPresenter.cancelText();
                break;
            case R.id.btn_apply:
                mPresenter.applyText();
                break;
            case R.id.text_keyboard_btn:
                // The keyboard tab sets the panel root visible directly instead of through
                // PanelSwitcher and resets the pager to page 0.
                mSelectedTabId = v.getId();
                mPanelRoot.setVisibility(View.VISIBLE);
                mPresenter.onKeyboardSelected();
                mViewPager.setCurrentItem(0);
                showKeyboardLayout();
                break;
            // Pages are font 0, style 1, align 2, as listed in setupViewPager, so the colour tab
            // opens the style panel at page 1.
            case R.id.text_color_btn:
                mSelectedTabId = v.getId();
                mPresenter.onTabSwitch();
                showColorLayout();
                break;
            case R.id.text_font_btn:
                mSelectedTabId = v.getId();
                mPresenter.onTabSwitch();
                showFontLayout();
                break;
            case R.id.text_align_btn:
                mSelectedTabId = v.getId();
                mPresenter.onTabSwitch();
                showAlignLayout();
                break;
        }
    }

    @Override
    protected boolean shouldShowToolBar() {
        return true;
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_text_layout;
    }

    @Override
    protected boolean isFragmentBackStackEnabled() {
        return false;
    }

    @Override
    protected boolean isRetainingState() {
        return false;
    }

    @Override
    protected boolean hasPendingChanges() {
        // Both change checks rest on the presenter's text-changed flag.
        return mPresenter.isTextChanged();
    }

    @Override
    protected boolean hasUnsavedChanges() {
        return mPresenter.isTextChanged();
    }

    @Override
    public void setupViewPager() {
        // FragmentStatePagerAdapter calls getItem only when a page is first built or rebuilt, so
        // the selected item index is read at that moment.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            private List<Class<?>> mFragmentClasses = Arrays.asList(
                    VideoTextFontPanel.class,
                    VideoTextStylePanel.class,
                    VideoTextAlignPanel.class
            );

            @Override
            public Fragment getItem(int position) {
                // Each page gets the presenter's selected item index under
                // Key.Selected.Item.Index; VideoTextStylePanel reads this key.
                Bundle bundle = BundleBuilder.create()
                        .putInt("Key.Selected.Item.Index", mPresenter.getSelectedItemIndex())
                        .build();
                return Fragment.instantiate(mAppContext, mFragmentClasses.get(position).getName(), bundle);
            }

            @Override
            public int getCount() {
                return mFragmentClasses.size();
            }

        });
    }

    @Override
    public void setTextEnabled(boolean enabled) {

    }

    public void showKeyboardLayout() {
        LogUtils.debug(TAG, "text_keyboard_btn");
        // The pager is disabled while typing; the other three tabs enable it again.
        ViewUtils.setViewEnabled(mViewPager, false);
        mTextKeyboardBtn.setSelected(true);
        mTextColorBtn.setSelected(false);
        mTextFontBtn.setSelected(false);
        mTextAlignBtn.setSelected(false);
        mPresenter.setKeyboardShown(true);
    }

    public void showColorLayout() {
        LogUtils.debug(TAG, "showColorLayout");
        ViewUtils.setViewEnabled(mViewPager, true);
        mTextColorBtn.setSelected(true);
        mTextKeyboardBtn.setSelected(false);
        mTextFontBtn.setSelected(false);
        mTextAlignBtn.setSelected(false);
        mViewPager.setCurrentItem(1);
        PanelSwitcher.showPanel(mPanelRoot);
        mPresenter.setKeyboardShown(false);
    }

    public void showFontLayout() {
        LogUtils.debug(TAG, "showFontLayout");
        ViewUtils.setViewEnabled(mViewPager, true);
        mTextFontBtn.setSelected(true);
        mTextKeyboardBtn.setSelected(false);
        mTextColorBtn.setSelected(false);
        mTextAlignBtn.setSelected(false);
        mViewPager.setCurrentItem(0);
        PanelSwitcher.showPanel(mPanelRoot);
        mPresenter.setKeyboardShown(false);
    }

    public void showAlignLayout() {
        LogUtils.debug(TAG, "showAlignLayout");
        ViewUtils.setViewEnabled(mViewPager, true);
        mTextAlignBtn.setSelected(true);
        mTextKeyboardBtn.setSelected(false);
        mTextColorBtn.setSelected(false);
        mTextFontBtn.setSelected(false);
        mViewPager.setCurrentItem(2);
        PanelSwitcher.showPanel(mPanelRoot);
        mPresenter.setKeyboardShown(false);
    }

    @Override
    public void setAlignment(int index, Layout.Alignment alignment) {

    }

    @Override
    public void setColorBtnEnabled(boolean enable) {
        // Disabling drops the click listener and dims the button to 255 * 20 / 100 = 51 alpha,
        // about 20%; enabling restores the listener and full 255.
        ViewUtils.setClickListener(mTextColorBtn, enable ? this : null);
        ViewUtils.setAlpha(mTextColorBtn, enable ? 255 : (255 * 20 / 100));
    }

    @Override
    public void setFontBtnEnabled(boolean enable) {
        ViewUtils.setClickListener(mTextFontBtn, enable ? this : null);
        ViewUtils.setAlpha(mTextFontBtn, enable ? 255 : (255 * 20 / 100));
    }

    @Override
    public void setAlignBtnEnabled(boolean enable) {
        ViewUtils.setClickListener(mTextAlignBtn, enable ? this : null);
        ViewUtils.setAlpha(mTextAlignBtn, enable ? 255 : (255 * 20 / 100));
    }

    @Override
    public void showVideoTimelineFragment(Bundle args) {
        try {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            // Adds the timeline over expand_fragment_layout and pushes it on the back stack under
            // its class name; commitAllowingStateLoss lets the commit go through after state is
            // saved, and any exception is logged, not thrown.
            fm.beginTransaction().add(R.id.expand_fragment_layout,
                    Fragment.instantiate(mAppContext, VideoTimelineFragment.class.getName(), args),
                    VideoTimelineFragment.class.getName()).addToBackStack(VideoTimelineFragment.class.getName())
            .commitAllowingStateLoss();
        } catch  (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "showVideoTimelineFragment occur exception", e);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returning false while the font store or import page shows leaves Back to that page;
        // otherwise Back cancels the edit and is consumed.
        if (FragmentUtils.isShowing(mActivity, StoreFontListFragment.class)
            || FragmentUtils.isShowing(mActivity, ImportFontFragment.class)) {
            return false;
        }
        mPresenter.cancelText();
        return true;
    }

    @Override
    protected DragFrameLayout.DragCallback createDragListener() {
        return new DragFrameLayout.DragCallback() {
            @Override
            public boolean shouldStartDrag(float x, float y) {
                // A drag starts only on a selectable current item, and only when the touch hits
                // the item view or the item itself.
                BaseItem item = ItemManager.getInstance(mAppContext).getCurrentItem();
                if (ItemUtils.isSelectable(item) && mItemView != null) {
                    return mItemView.hitTest(x, y) || item.contains(x, y);
                }
                return false;
            }

            @Override
            public void onDragStateChanged(boolean dragStarted) {

            }

            @Override
            public boolean isTouchingItem(float x, float y) {
                return ItemUtils.isTouchingItem(mAppContext, x, y);
            }

            @Override
            public boolean isDragEnabled() {
                return true;
            }

            @Override
            public int clampDragOffset(int offset, int dragState) {
                View view = getView();
                if (view != null && mContainerView != null && mItemView != null) {
                    // Clamps to [remain, 0] with remain = container - fragment view - item view
                    // heights. Example: 1000 - 700 - 500 = -200, so offset -350 becomes -200 and
                    // offset 50 becomes 0; a positive remain always gives 0.
                    return Math.min(Math.max(offset, mContainerView.getHeight() - view.getHeight() - mItemView.getHeight()), 0);
                }
                return 0;
            }

            @Override
            public int getMaxDragOffset() {
                View view = getView();
                if (view != null && mContainerView != null && mItemView != null) {
                    int remain = mContainerView.getHeight() - view.getHeight() - mItemView.getHeight();
                    // Drag room is a fixed 100 only when the three heights leave no space (remain
                    // at most 0); otherwise 0.
                    return remain <= 0 ? 100 : 0;
                }
                return 0;
            }
        };
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public void setForcedRenderItem(BaseItem item) {
        if (mItemView != null) {
            mItemView.setForcedRenderItem(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the panel and highlights and sets the flag, so a rebuilt view or a keyboard reopen
        // can restore the keyboard tab.
        PanelSwitcher.hidePanel(mPanelRoot);
        resetTabSelection();
        mIsHideKeyboardAndPanel = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onViewCreated attached: the animation, the keyboard listener and the
        // item-selection listener.
        stopAnimation();
        KeyboardListenerHelper.removeListener(mActivity, mGlobalLayoutListener);
        if (mItemView != null) {
            mItemView.removeItemSelectionListener(mItemSelectionListener);
        }
    }
}
