/*
 * Hosts the sticker picker shown while editing an image or a video: a ViewPager of sticker tabs, a
 * history panel, a store button and an apply button. The tab layout lives in the static parallel
 * lists of BaseTabMvpFragment (weights, classes, keys, locked flags). Those lists are rebuilt from
 * the defaults plus StickerManager's group list when the view is created and whenever the manager
 * reports a changed list, and StickerPagerAdapter reads them by position. Apply, image picks and
 * item selection on the item view go to StickerPresenter, which calls back through the StickerView
 * methods to open the timeline or animation panel. onViewCreated hides video controls and
 * registers listeners; onDestroyView undoes this, saves recent stickers and logs the analytics
 * label gathered in mEventLabel.
 */
package com.jalralin.instashot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalralin.appwall.fragment.ImageSelectionFragment;
import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemSelectionListener;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoTimelineFragment;
import com.jalralin.instashot.fragment.video.animation.VideoAnimationFragment;
import com.jalralin.instashot.store.bean.StickerGroupInfo;
import com.jalralin.instashot.store.fragment.StoreDetailFragment;
import com.jalralin.instashot.store.fragment.StoreFragment;
import com.jalralin.instashot.widget.HistoryStickerView;
import com.jalralin.instashot.widget.StickerTabLayout;
import com.jalralin.instashot.widget.TabTitleProvider;
import com.jalralin.utils.ImageCacheManager;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import unnamed.FragmentUtils;
import unnamed.ImagePickedEvent;
import unnamed.StickerHistory;
import unnamed.StickerInfo;
import unnamed.StickerManager;
import unnamed.StickerPresenter;
import unnamed.StickerReporter;
import unnamed.StickerView;

public class StickerFragment extends BaseTabMvpFragment<StickerView, StickerPresenter> implements StickerTabLayout.OnTabReselectedListener, StickerManager.Listener, StickerView {
    private static final String TAG = "StickerFragment";

    /**
     * Butter Knife views filled by StickerFragment_ViewBinding from the fragment's layout; they
     * are null again after unbind.
     */
    protected @BindView(R.id.btn_apply) ImageButton mBtnApply;
    protected @BindView(R.id.view_pager) ViewPager mViewPager;
    protected  @BindView(R.id.btn_store) ImageButton mButtonStore;
    @BindView(R.id.shadow_line_store) View mShadowLineStore;
    @BindView(R.id.page_indicator) StickerTabLayout mPageIndicator;
    @BindView(R.id.history_sticker_view) HistoryStickerView mHistoryStickerView;

    /**
     * Found in the host activity rather than in this fragment's layout, so it is null if the
     * activity has no view with that id.
     */
    private View mHistoryBtnView;
    /**
     * Host activity container whose height, together with this fragment's view and the item view,
     * bounds the drag offset in the drag callback.
     */
    private ViewGroup mEditLayout;

    /**
     * Hidden while this fragment is shown and made visible again in onDestroyView, but only in
     * video edit mode.
     */
    private View mClipsLineView;
    /**
     * Analytics label logged once in onDestroyView; "Unknown" is the sentinel that lets
     * setEventLabel tell whether a tab has been chosen yet.
     */
    private String mEventLabel = "Unknown";

    /**
     * Returns the fragment's activity, which is null while the fragment is not attached.
     */
    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @NonNull
    @Override
    protected StickerPresenter createPresenter(@NonNull StickerView view) {
        return new StickerPresenter(view);
    }

    /**
     * Setup order matters: manager state is restored before resetStickerList reads the group list,
     * and the tab lists are rebuilt before the adapter is set, so getCount matches the rebuilt
     * lists from the first layout.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHistoryBtnView = getActivity().findViewById(R.id.sticker_history_btn);
        mEditLayout = (ViewGroup) getActivity().findViewById(R.id.edit_layout);
        StickerManager.getInstance().restoreState(savedInstanceState);
        StickerManager.getInstance().restoreTabState(savedInstanceState);
        final StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        mHistoryStickerView.getHeaderGridView().setOnItemClickListener(this);
        resetStickerList();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive; the others are destroyed and
        // later recreated by the state adapter.
        mViewPager.setOffscreenPageLimit(1);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnTabReselectedListener(this);

        // The page change listener is added further down, so restoring the saved tab here does not
        // run onPageSelected, which would overwrite the label and write the same preference back.
        int stickerTabPosition = AppPreferences.getStickerTabPosition(InstaShotApp.getAppContext());
        mViewPager.setCurrentItem(stickerTabPosition);
        mItemView.addSelectionListener(mStickerListener);

        mBtnApply.setOnClickListener(this::onApplyClicked);
        // The history button shows only from tab index 2 onward; onPageSelected applies the same
        // rule. For example, saved position 1 hides it and position 3 shows it.
        ViewUtils.setVisible(mHistoryBtnView, mViewPager.getCurrentItem() >= 2);

        // The store entry is offered only when StickerManager has at least one store group; a null
        // or empty list hides both the button and its shadow line.
        List<StickerGroupInfo> groupInfoList = StickerManager.getInstance().getStoreGroupList();
        if (null != groupInfoList && !groupInfoList.isEmpty()) {
            mButtonStore.setVisibility(View.VISIBLE);
            mShadowLineStore.setVisibility(View.VISIBLE);
            mButtonStore.setOnClickListener(this::openStore);
        } else {
            mButtonStore.setVisibility(View.GONE);
            mShadowLineStore.setVisibility(View.GONE);
        }

        ViewUtils.setClickListener(mActivity.findViewById(R.id.sticker_history_btn), this::onHistoryClicked);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mActivity != null) {
                    // Same threshold as at view creation: pages 0 and 1 hide the history button.
                    boolean misHistory = position >= 2;
                    ViewUtils.setVisible(mHistoryBtnView, misHistory);
                    // Replaces the flag at this index with false by removing it and inserting it
                    // again. Out-of-range positions are skipped, so the list size never changes
                    // here.
                    if (position >= 0 && position < BaseTabMvpFragment.tabLocked.size()) {
                        BaseTabMvpFragment.tabLocked.remove(position);
                        BaseTabMvpFragment.tabLocked.add(position, false);
                    }
                    // Clearing the flag in the default list too keeps the tab unlocked after
                    // resetStickerList or onStickerListChanged copy the defaults back.
                    if (position >= 0 && position < BaseTabMvpFragment.defaultTabLocked.size()) {
                        BaseTabMvpFragment.defaultTabLocked.remove(position);
                        BaseTabMvpFragment.defaultTabLocked.add(position, false);
                    }
                    if (mPageIndicator != null) {
                        mPageIndicator.notifyDataSetChanged();
                    }
                }
                // This part runs even when mActivity is null. The tab key becomes the analytics
                // label, and the position is saved so the next onViewCreated reopens this tab.
                setEventLabel(BaseTabMvpFragment.getTabKeyAt(position));
                AppPreferences.setStickerTabPosition(InstaShotApp.getAppContext(), position);
                TesterLogger.log("TesterLog-Sticker", "左右滑动切换贴纸页面：" + BaseTabMvpFragment.getTabKeyAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onDestroyView switches back to the default drag mode.
        setDragMode(getDragMode());
        StickerManager.getInstance().addListener(this);

        // Hidden for the life of this fragment; onDestroyView shows them again only in video edit
        // mode.
        ViewUtils.setVisible(mActivity.findViewById(R.id.video_ctrl_layout), false);
        mClipsLineView = mActivity.findViewById(R.id.clips_vertical_line_view);
        ViewUtils.setVisible(mClipsLineView, false);
    }

    private void onApplyClicked(View v) {
        applySticker();
    }

    /**
     * Slides the store up over the full-screen container and puts it on the back stack, so Back
     * pops it. onBackPressed checks for this fragment before applying.
     */
    private void openStore(View view) {
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out,
                com.jalralin.instashot.R.anim.bottom_in, com.jalralin.instashot.R.anim.bottom_out)
                .replace(R.id.full_screen_fragment_container, new StoreFragment(), StoreFragment.class.getName())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Refreshes the history view before showing it, so it lists stickers added since it was last
     * shown.
     */
    private void onHistoryClicked(View view) {
        LogUtils.log(TAG, "点击显示历史使用贴纸界面");
        if (mHistoryStickerView != null) {
            mHistoryStickerView.refresh();
        }
        ViewUtils.setVisible(mHistoryStickerView, true);
    }

    /**
     * EventBus handler for a picked image; an event without a URI is ignored, otherwise the
     * presenter processes the URI the same way as an activity result.
     */
    @Subscribe
    public void onEvent(ImagePickedEvent event) {
        if (event.uri == null) {
            return;
        }
        mPresenter.processSelectedImage(event.uri);
    }

    /**
     * The request code only affects logging; any result that is RESULT_OK and carries a data URI
     * goes to the presenter. A missing URI is also reported to analytics as "ReturnInvalidData".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            LogUtils.log(TAG, "requestCode=" + requestCode);
        }
        if (resultCode != Activity.RESULT_OK) {
            LogUtils.log(TAG, "selectCustomStickerImage failed: resultCode != Activity.RESULT_OK");
            return;
        }

        if (data == null) {
            LogUtils.log(TAG, "selectCustomStickerImage failed: data == null");
            return;
        }

        if (data.getData() == null) {
            LogUtils.log(TAG, "selectCustomStickerImage failed: uri == null");
            AnalyticsUtils.logEvent(mContext, "StickerFragment", "selectCustomStickerImage", "ReturnInvalidData");
            return;
        }

        mPresenter.processSelectedImage(data.getData());
    }

    /**
     * Records "Apply" only if no tab label was set earlier. Then the image or video presenter path
     * runs; when neither mode is active, only the label changes.
     */
    private void applySticker() {
        setEventLabel("Apply");
        if (isImageEditMode()) {
            mPresenter.applyImageEdit();
        } else if (isVideoEditMode()) {
            mPresenter.applyVideoEdit();
        }
    }

    /**
     * Back is left to the default handling while the store, store detail or image selection
     * fragment is showing, so Back closes that screen. Otherwise Back applies the stickers and is
     * reported as handled.
     */
    @Override
    public boolean onBackPressed() {
        boolean isMeow = FragmentUtils.isShowing(mActivity, StoreFragment.class) ||
                FragmentUtils.isShowing(mActivity, StoreDetailFragment.class) ||
                FragmentUtils.isShowing(mActivity, ImageSelectionFragment.class);
        if (isMeow) return super.onBackPressed();
        applySticker();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restoreState and restoreTabState calls in onViewCreated.
        StickerManager.getInstance().saveState(outState);
        StickerManager.getInstance().saveTabState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_layout;
    }

    @Override
    protected DragFrameLayout.DragCallback createDragCallback() {
        return new DragFrameLayout.DragCallback() {
            @Override
            public boolean onInterceptItemTouch(float x, float y) {
                // Touches are intercepted only while the selected item is a sticker and the item
                // view exists, and then only on the item's controls or inside the item itself.
                BaseItem selectedItem = ItemManager.getInstance(mContext).getSelectedItem();
                if (ItemUtils.isStickerItem(selectedItem) && mItemView != null) {
                    return mItemView.isTouchOnControl(x, y) || selectedItem.containsPoint(x, y);
                }
                return false;
            }

            @Override
            public boolean isTouchOnItem(float x, float y) {
                return ItemUtils.isTouchOnItem(mContext, x, y);
            }

            @Override
            public void lockSelection(boolean disRenderListener) {
                if (mItemView != null) {
                    mItemView.setLockSelection(disRenderListener);
                }
            }

            // Clamps top to the range from (edit layout height minus fragment view height minus
            // item view height) up to 0. For example, heights 1600, 700 and 1000 give -100: top
            // -300 becomes -100, top 50 becomes 0.
            @Override
            public int getDragOffset(int top, int bottom) {
                View view = getView();
                if (view != null && mEditLayout != null && mItemView != null) {
                    return Math.min(Math.max(top, mEditLayout.getHeight()
                            - view.getHeight() - mItemView.getHeight()), 0);
                }
                return 0;
            }

            // Adds 100 only when the same height difference used in getDragOffset is zero or
            // negative, meaning the panel and item view together fill or exceed the edit layout.
            @Override
            public int getExtraOffset() {
                View view = getView();
                if (view != null && mEditLayout != null && mItemView != null) {
                    return mEditLayout.getHeight() - view.getHeight() - mItemView.getHeight() <= 0? 100 : 0;
                }
                return 0;
            }

            @Override
            public boolean isDragEnabled() {
                return true;
            }
        };
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected boolean isBottomBarEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreenSupported() {
        return true;
    }

    @Override
    protected boolean isVideoOnly() {
        return isVideoEdit();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isPreviewShown() {
        return false;
    }

    /**
     * Applying is reported as possible only in image edit mode.
     */
    @Override
    protected boolean canApply() {
        return isImageEditMode();
    }

    /**
     * Only the video edit activity has this menu layout toggled; in other activities the call does
     * nothing.
     */
    @Override
    public void setVideoMenuVisible(boolean visible) {
        if (isVideoEditActivity()) {
            ViewUtils.setVisible(mActivity.findViewById(R.id.video_menu_layout), visible);
        }
    }

    /**
     * Refreshes the history view after the base class creates the item, so the new sticker can
     * appear among recent ones.
     */
    @Override
    protected StickerItem createStickerItem(String path, Uri uri) {
        StickerItem itemPath = super.createStickerItem(path, uri);
        if (mHistoryStickerView != null) {
            mHistoryStickerView.refresh();
        }
        return itemPath;
    }

    /**
     * Looks up the recent sticker at a history grid position. It returns null when the history
     * view is gone, the list is null, or the position is outside 0 to size minus 1.
     */
    @Override
    protected StickerInfo getStickerAt(int position) {
        if (mHistoryStickerView == null) {
            return null;
        }
        List<StickerInfo> infoList = StickerHistory.getStickerInfoList();
        if (null == infoList || position < 0 || position >= infoList.size()) {
            return null;
        } else {
            return infoList.get(position);
        }
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    /**
     * The same key is returned for every position.
     */
    @Override
    protected String getTabKey(int position) {
        return "RecentSticker";
    }

    /**
     * Rebuilds the four static tab lists in parallel, so index i in each list describes tab i: the
     * defaults are copied first, then one tab is added for each group whose id is not already a
     * key.
     */
    protected void resetStickerList() {
        BaseTabMvpFragment.tabWeights.clear();
        BaseTabMvpFragment.tabClasses.clear();
        BaseTabMvpFragment.tabKeys.clear();
        BaseTabMvpFragment.tabLocked.clear();

        BaseTabMvpFragment.tabWeights.addAll(BaseTabMvpFragment.defaultTabWeights);
        BaseTabMvpFragment.tabClasses.addAll(BaseTabMvpFragment.defaultTabClasses);
        BaseTabMvpFragment.tabKeys.addAll(BaseTabMvpFragment.defaultTabKeys);
        BaseTabMvpFragment.tabLocked.addAll(BaseTabMvpFragment.defaultTabLocked);

        List<StickerGroupInfo> list = StickerManager.getInstance().getGroupList();
        for (StickerGroupInfo info: list) {
            int weight = StickerManager.getGroupWeight(info.groupId);
            if (!BaseTabMvpFragment.tabKeys.contains(info.groupId)) {
                // The group index is the size before appending, which is the tab's position. With
                // three default tabs, the first added group gets index 3.
                StickerManager.getInstance().setGroupIndex(info, tabClasses.size());
                BaseTabMvpFragment.tabWeights.add(weight);
                BaseTabMvpFragment.tabClasses.add(info.animated ? AnimationStickerPanel.class : StickerListFragment.class);
                BaseTabMvpFragment.tabKeys.add(info.groupId);
                BaseTabMvpFragment.tabLocked.add(false);
            }
        }
    }

    /**
     * On tapping the current tab again, finds the live child page whose key matches this position.
     * A loaded, visible sticker list scrolls to the top; a visible animated panel opens its store
     * view. The search stops at the first key match.
     */
    @Override
    public void onTabReselected(int position) {
        LogUtils.log(TAG, "onTabReselected:" + position);
        TesterLogger.log("TesterLog-Sticker", "点击Tab切换贴纸页面：" + BaseTabMvpFragment.getTabKeyAt(position));
        Class<?> showClass = BaseTabMvpFragment.getTabClassAt(position);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            // Class names are compared, so a subclass of either panel type does not take these
            // branches.
            if (TextUtils.equals(showClass.getName(), StickerListFragment.class.getName())) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof StickerListFragment) {
                        StickerListFragment listFragment = (StickerListFragment) fragment;
                        if (TextUtils.equals(BaseTabMvpFragment.getTabKeyAt(position), listFragment.getTabKey(position))) {
                            if (listFragment.mIsLoaded && listFragment.getUserVisibleHint()) {
                                listFragment.scrollToTop();
                            }
                            break;
                        }
                    }
                }
            }
            if (TextUtils.equals(showClass.getName(), AnimationStickerPanel.class.getName())) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof AnimationStickerPanel) {
                        AnimationStickerPanel animationStickerPanel = (AnimationStickerPanel) fragment;
                        if (TextUtils.equals(BaseTabMvpFragment.getTabKeyAt(position), animationStickerPanel.getStickerPath(position))) {
                            if (animationStickerPanel.getUserVisibleHint()) {
                                animationStickerPanel.showStoreFragment();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes what onViewCreated set up: it removes the manager and selection listeners, hides the
     * history button, restores the video controls in video mode and resets preview margins. It
     * also clears the image cache and the sticker history.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImageCacheManager.getInstance().clear();
        StickerManager.getInstance().removeListener(this);

        if (mActivity != null) {
            ViewUtils.setVisible(mActivity.findViewById(R.id.sticker_history_btn), false);
            if (isVideoEditMode()) {
                if (mItemView != null) {
                    mItemView.setLock(true);
                }
                ViewUtils.setVisible(mActivity.findViewById(R.id.video_ctrl_layout), true);
                ViewUtils.setVisible(mClipsLineView, true);
            }
            // 恢复预览区域尺寸
            View view = mActivity.findViewById(R.id.preview_layout);
            {
                if (view != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Zero margins on all sides restore the preview area; this assumes the preview
                    // view's parent gives it FrameLayout params.
                    params.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(params);
                }
            }
        }
        // 保存最近一次使用的贴纸集合
        AppPreferences.setRecentStickers(mContext, StickerHistory.getRecentList());
        // The recent list is read and saved before StickerHistory.clear runs.
        StickerHistory.clear();

        logSwitchEmoji();

        // In image edit mode the item selection is cleared and play and keep-position are turned
        // on in ItemManager.
        if (isImageEditMode()) {
            ItemManager.getInstance(mContext).clearSelection();
            ItemManager.getInstance(mContext).setPlayable(true);
            ItemManager.getInstance(mContext).setKeepPosition(true);
        }
        setDragMode(getDefaultDragMode());
        // 移除监听器
        if (mItemView != null) {
            // Removes the listener added in onViewCreated, so a later instance does not get events
            // meant for this one.
            mItemView.removeSelectionListener(mStickerListener);
        }
    }

    /**
     * Forwards item events from the item view to the presenter. A selection is always forwarded;
     * selection changes and touches are forwarded only in video edit, passing the current or
     * touched item.
     */
    private ItemSelectionListener mStickerListener = new ItemSelectionListener() {

        @Override
        public void onItemSelected(View view, BaseItem selectedItem) {
            super.onItemSelected(view, selectedItem);
            mPresenter.onItemSelected(selectedItem);
        }

        @Override
        public void onSelectionChanged(View view, BaseItem selectedItem, BaseItem currentItem) {
            super.onSelectionChanged(view, selectedItem, currentItem);
            if (isVideoEdit()) {
                mPresenter.onItemChanged(currentItem);
            }
        }

        @Override
        public void onItemTouched(View view, BaseItem selectedItem) {
            super.onItemTouched(view, selectedItem);
            if (isVideoEdit()) {
                mPresenter.onItemChanged(selectedItem);
            }
        }
    };

    /**
     * Rebuilds the tab lists like resetStickerList and tries to stay on the same group. The
     * current key is read before the lists are cleared, and the new index of that key becomes the
     * selected page. If the group is gone or is a default tab, page 0 is selected.
     */
    @Override
    public void onStickerListChanged(String groupId) {
        if (mViewPager == null) {
            return;
        }
        int reSelectPosition = 0;
        // Assumes the pager's current item is a valid index into tabKeys.
        String currentGroupId = tabKeys.get(mViewPager.getCurrentItem());

        tabWeights.clear();
        tabClasses.clear();
        tabKeys.clear();
        tabLocked.clear();

        tabWeights.addAll(defaultTabWeights);
        tabClasses.addAll(defaultTabClasses);
        tabKeys.addAll(defaultTabKeys);
        tabLocked.addAll(defaultTabLocked);
        List<StickerGroupInfo> list = StickerManager.getInstance().getGroupList();

        for (StickerGroupInfo info : list) {
            int weight = StickerManager.getGroupWeight(info.groupId);
            if (!tabKeys.contains(info.groupId)) {
                if(TextUtils.equals(info.groupId, currentGroupId)) {
                    reSelectPosition = tabClasses.size();
                }
                StickerManager.getInstance().setGroupIndex(info, tabClasses.size());
                tabWeights.add(weight);
                tabClasses.add(info.animated ? AnimationStickerPanel.class : StickerListFragment.class);
                tabKeys.add(info.groupId);
                tabLocked.add(false);
            }
        }
        // True only while the adapter is told about the change; since getItemPosition returns
        // POSITION_NONE, every page is recreated during this call.
        mUpdatingPages = true;
        mViewPager.getAdapter().notifyDataSetChanged();
        mUpdatingPages = false;
        // Selects the page without a smooth scroll, then syncs the tab strip to the same index.
        mViewPager.setCurrentItem(reSelectPosition, false);
        mPageIndicator.notifyDataSetChanged();
        mPageIndicator.setCurrentItem(reSelectPosition);
    }

    @Override
    public void onDownloadStarted(String groupId) {

    }

    @Override
    public void onDownloadProgress(String groupId, int progress) {

    }

    @Override
    public void onDownloadFinished(String groupId) {

    }

    /**
     * The analytics category joins the edit mode and TAG, for example "VideoEdit-StickerFragment",
     * with the last label as its value.
     */
    private void logSwitchEmoji() {
        String editType = isVideoEditMode() ? "VideoEdit" : "ImageEdit";
        AnalyticsUtils.logEvent(mContext, editType + "-" + TAG, "SwitchEmojiLabel", mEventLabel);
    }

    /**
     * "Apply", "Cancel" and "Return" are recorded only while the label is still "Unknown"; any
     * other value, such as a tab key, always replaces it. Selecting a tab and then applying keeps
     * the tab key; applying at once records "Apply".
     */
    private void setEventLabel(String value) {
        if ((value.equals("Apply") || value.equals("Cancel") || value.equals("Return"))) {
            if (mEventLabel.equals("Unknown")) {
                mEventLabel = value;
            }
        } else {
            mEventLabel = value;
        }
    }

    /**
     * Public flag that is true only during the adapter notification in onStickerListChanged.
     */
    public boolean mUpdatingPages = false;

    /**
     * Sends the sticker use to the video or image report, depending on the edit mode.
     */
    @Override
    public void reportStickerUse(String position) {
        if (isVideoEditMode()) {
            StickerReporter.reportVideoSticker(position);
        } else {
            StickerReporter.reportImageSticker(position);
        }
    }

    @Override
    public boolean isVideoEdit() {
        return isVideoEditMode();
    }

    /**
     * Adds the timeline over the expand container and puts it on the back stack under its class
     * name; a failure is only printed.
     */
    @Override
    public void showVideoTimeline(Bundle args) {
        try {
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.expand_fragment_layout,
                    Fragment.instantiate(mContext, VideoTimelineFragment.class.getName(), args),
                    VideoTimelineFragment.class.getName()).addToBackStack(VideoTimelineFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the animation panel in the bottom layout with the player position, the selected item
     * index, and two flags marking the apply button and that the panel was opened from here.
     * Exceptions are caught and logged.
     */
    @Override
    public void showAnimationPanel(long playCurrentPosition, int selectedItemIndex) {
        try {
            Bundle args = BundleBuilder.create().putLong("Key.Player.Current.Position", playCurrentPosition).
                    putInt("Key.Selected.Item.Index", selectedItemIndex).putBoolean("Key.Is.Show.Animation.Apply", true)
                    .putBoolean("Key.Is.From.StickerFragment", true).build();
            mActivity.getSupportFragmentManager().beginTransaction().
                    add(R.id.bottom_layout, Fragment.
                                    instantiate(mContext, VideoAnimationFragment.class.getName(), args),
                            VideoAnimationFragment.class.getName()).addToBackStack(VideoAnimationFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "showVideoAdjustTextFragment occur exception", e);
        }
    }

    /**
     * Pages and tab metadata come from the static tab lists by position. getPageTitle returns
     * empty text, while tab titles are looked up through getTabTitle from the group id.
     */
    class StickerPagerAdapter extends FragmentStatePagerAdapter implements TabTitleProvider {

        StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BaseTabMvpFragment.createTabFragment(mContext, position);
        }

        @Override
        public int getTabWeight(int position) {
            return BaseTabMvpFragment.getTabWeightAt(position);
        }

        @Override
        public String getTabTitle(int position) {
            return StickerManager.getGroupTitle(mContext, BaseTabMvpFragment.getTabIdAt(position));
        }

        @Override
        public boolean isTabLocked(int position) {
            return BaseTabMvpFragment.isTabLockedAt(position);
        }

        @Override
        public int getCount() {
            return BaseTabMvpFragment.getTabCount();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so pages follow the rebuilt tab lists even when their positions shift.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }


}
