/*
 * Runs the animation panel for the graphic item that is currently selected: the user picks an in,
 * out or loop animation and sets its durations, and each choice goes to VideoAnimationPresenter.
 * The presenter sends state back through the VideoAnimationView callbacks. onViewCreated sets up
 * two horizontal lists, three duration seek bars and the in/out tab buttons, and takes shared
 * views from the activity, such as the item view, drag layout and timeline. While the panel is
 * open, the item view is unlocked with selection locked, and onDestroyView undoes this. Visibility
 * hints prepare or pause the preview.
 */
package com.jalralin.instashot.fragment.video.animation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.graphicproc.graphicsitems.ItemSelectionListener;
import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.jalralin.instashot.fragment.StickerFragment;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.fragment.video.VideoTextFragment;
import com.jalralin.instashot.fragment.video.VideoTimelineFragment;
import com.jalralin.instashot.fragment.video.animation.adapter.VideoAnimationAdapter;
import com.jalralin.instashot.widget.VideoEditLayoutView;
import com.jalralin.mvp.presenter.VideoAnimationPresenter;
import com.jalralin.mvp.view.VideoAnimationView;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import unnamed.AnimationItem;
import unnamed.AnimationState;
import unnamed.SimpleSeekBarListener;
import unnamed.FragmentUtils;

public class VideoAnimationFragment extends BaseMvpFragment<VideoAnimationView, VideoAnimationPresenter>
        implements View.OnClickListener, VideoAnimationView {
    /**
     * Activity-level container that gets the drag callback; it is left alone when this fragment is
     * nested in a parent fragment.
     */
    protected DragFrameLayout mDragLayout;

    @BindView(R.id.apply)
    AppCompatImageView mApplyIv;
    @BindView(R.id.basic_animation_rv)
    RecyclerView mBasicAnimationRv;
    @BindView(R.id.recycle_animation_rv)
    RecyclerView mLoopAnimationRv;
    @BindView(R.id.setInButton)
    AppCompatTextView mInAnimationTv;
    @BindView(R.id.setOuntButton)
    AppCompatTextView mOutAnimationTv;
    @BindView(R.id.recycle_animation_tv)
    AppCompatTextView mLoopAnimationTv;

    /**
     * Read only for its height, to clamp the drag scroll offset.
     */
    protected VideoEditLayoutView mEditLayout;
    /**
     * Shared canvas of graphic items. Its lock and selection-lock flags are flipped while the
     * panel is open and restored in onDestroyView.
     */
    private ItemView mItemView;
    private View mVerticalLineView;
    private FrameLayout mDetailLayout;
    private FrameLayout mBasicLayout;
    private FrameLayout mLoopLayout;
    private TimelineSeekBar mTimelineSeekBar;
    private SeekBarWithTextView mInSeekBar;
    private SeekBarWithTextView mOutSeekBar;
    private SeekBarWithTextView mLoopSeekBar;

    /**
     * One adapter per list. Only one of the two holds a selection after a click, because each
     * click handler clears the other list.
     */
    private VideoAnimationAdapter mBasicAdapter;
    private VideoAnimationAdapter mLoopAdapter;

    private String mTag = VideoAnimationFragment.class.getSimpleName();

    @Override
    protected VideoAnimationPresenter createPresenter(@NonNull VideoAnimationView view) {
        return new VideoAnimationPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDragLayout = mActivity.findViewById(R.id.middle_layout);
        mEditLayout = mActivity.findViewById(R.id.edit_layout);
        mTimelineSeekBar = mActivity.findViewById(R.id.timeline_seekBar);
        // Runs after mDragLayout is looked up, because setupDragCallback does nothing while that
        // field is null.
        setupDragCallback(createDragCallback());
        ViewUtils.setVisible(mActivity.findViewById(R.id.video_ctrl_layout), false);
        mApplyIv.setVisibility(isShowApply() ? View.VISIBLE : View.GONE);

        mItemView = mActivity.findViewById(R.id.item_view);
        mVerticalLineView = mActivity.findViewById(R.id.clips_vertical_line_view);
        // Unlocked so the item can be dragged and previewed, but selection is locked.
        // onDestroyView applies the opposite pair.
        mItemView.setLock(false);
        mItemView.setLockSelection(true);

        // With no item animator, selection rebinds redraw at once instead of running the default
        // change animation.
        mBasicAnimationRv.setItemAnimator(null);
        mBasicAdapter = new VideoAnimationAdapter(mContext, mPresenter.getBasicAnimations());
        mBasicAdapter.setBackgroundRes(com.jalralin.instashot.R.drawable.bg_animation_baground_common_1, com.jalralin.instashot.R.drawable.bg_animation_baground_selected_1);
        mBasicAnimationRv.setAdapter(mBasicAdapter);
        mBasicAnimationRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mBasicAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view1, i) -> onBasicItemClick(baseQuickAdapter, view1, i));

        mInAnimationTv.setOnClickListener(this);
        mOutAnimationTv.setOnClickListener(this);
        mApplyIv.setOnClickListener(this);

        mLoopAnimationRv.setItemAnimator(null);
        mLoopAdapter = new VideoAnimationAdapter(mContext, mPresenter.getLoopAnimations());
        mLoopAdapter.setBackgroundRes(com.jalralin.instashot.R.drawable.bg_animation_baground_common_2, com.jalralin.instashot.R.drawable.bg_animation_baground_selected_2);
        mLoopAnimationRv.setAdapter(mLoopAdapter);
        mLoopAnimationRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mLoopAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view12, i) -> onLoopItemClick(baseQuickAdapter, view12, i));

        // Must run before the listeners below are attached, because it assigns the seek bar fields
        // they use.
        initSeekBars();

        // Progress goes to the presenter only when the touch ends, so intermediate values while
        // dragging are not applied.
        mInSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                mPresenter.updateAnimationProgress(seekBar.getProgress());
            }
        });

        mInSeekBar.setSeekBarTextListener(this::formatInDuration);

        mOutSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                mPresenter.updateAnimationProgress(seekBar.getProgress());
            }
        });
        mOutSeekBar.setSeekBarTextListener(this::formatOutDuration);

        mLoopSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                mPresenter.updateLoopProgress(seekBar.getProgress());
            }
        });

        mLoopSeekBar.setSeekBarTextListener(this::formatLoopDuration);

        // Hidden while the panel is open; onDestroyView shows the line again.
        setVerticalLineVisible(false);
        hideMenuLayouts();

        mItemView.addItemSelectionListener(mItemClickListener);
    }

    /**
     * Passes a selection made on the item view to the presenter only when canDispatchItemEvent
     * allows it.
     */
    private ItemSelectionListener mItemClickListener = new ItemSelectionListener() {
        @Override
        public void onItemSelected(View view, BaseItem item) {
            super.onItemSelected(view, item);
            if (canDispatchItemEvent()) {
                mPresenter.selectItem(item);
            }
        }
    };

    /**
     * Applies the clicked basic animation, then passes -1 to the loop list to clear its highlight
     * before highlighting this one.
     */
    private void onBasicItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        AnimationItem animationItem = (AnimationItem) baseQuickAdapter.getItem(i);
        mPresenter.applyAnimationItem(animationItem);

        mLoopAdapter.setSelectedPosition(-1);
        mBasicAdapter.setSelectedPosition(i);
    }

    /**
     * Mirror of onBasicItemClick: clears the basic list's highlight and highlights the loop entry.
     */
    private void onLoopItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        AnimationItem animationItem = (AnimationItem) baseQuickAdapter.getItem(i);
        mPresenter.applyAnimationItem(animationItem);

        mBasicAdapter.setSelectedPosition(-1);
        mLoopAdapter.setSelectedPosition(i);
    }

    /**
     * Converts a seek bar value to a label through the presenter and appends "s"; a returned 0.5
     * reads "0.5s".
     */
    private String formatInDuration(int value) {
        return String.format("%ss", String.valueOf(mPresenter.getDuration(value)));
    }

    private String formatOutDuration(int value) {
        return String.format("%ss", String.valueOf(mPresenter.getDuration(value)));
    }

    /**
     * Same label format, but the presenter's loop mapping is used instead.
     */
    private String formatLoopDuration(int value) {
        return String.format("%ss", String.valueOf(mPresenter.getLoopDuration(value)));
    }

    /**
     * Only in apply mode, hides the activity's ad, toolbar and menu areas. Each lookup is
     * null-checked because those views may not be present.
     */
    private void hideMenuLayouts() {
        if (isShowApply()) {
            View adLayout = mActivity.findViewById(R.id.ad_layout);
            View topToolbarLayout = mActivity.findViewById(R.id.top_toolbar_layout);
            View videoMenuLayout = mActivity.findViewById(R.id.video_menu_layout);
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
            if (topToolbarLayout != null) {
                topToolbarLayout.setVisibility(View.GONE);
            }
            if (videoMenuLayout != null) {
                videoMenuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks inside this fragment's own view, which already exists because the only caller is
     * onViewCreated.
     */
    private void initSeekBars() {
        mDetailLayout = getView().findViewById(R.id.animation_detail_layout);
        mBasicLayout = getView().findViewById(R.id.basic_duration_layout);
        mLoopLayout = getView().findViewById(R.id.loop_duration_layout);
        mInSeekBar = getView().findViewById(R.id.in_seekbar);
        mOutSeekBar = getView().findViewById(R.id.out_seekbar);
        mLoopSeekBar = getView().findViewById(R.id.loop_seekbar);
    }

    protected DragFrameLayout.DragCallback createDragCallback() {
        return new DragFrameLayout.DragCallback() {
            @Override
            public boolean canDrag(float x, float y) {
                BaseItem item = mPresenter.getCurrentItem();
                if (ItemUtils.isAnimatable(item) && mItemView != null) {
                    return mItemView.isTouchInside(x, y) || item.isTouchInside(x, y);
                }
                return false;
            }

            @Override
            public boolean isTouchInside(float x, float y) {
                return ItemUtils.containsPoint(mContext, x, y);
            }

            @Override
            public int getScrollOffset(int ty, int offset) {
                // Returns 0 until the fragment view and both borrowed layouts exist.
                View rootView = getView();

                if (getView() == null || mEditLayout == null || mItemView == null) {
                    return 0;
                }

                ty = Math.min(Math.max(ty, mEditLayout.getHeight() - rootView.getHeight() - mItemView.getHeight()), 0);
                return ty;
            }

            @Override
            public int getMaxOffset() {
                View rootView = getView();
                if (getView() == null || mEditLayout == null || mItemView == null) {
                    return 0;
                }
                int offsetH = mEditLayout.getHeight() - rootView.getHeight() - mItemView.getHeight();
                return offsetH <= 0 ? 100 : 0;
            }

            @Override
            public void onDragStateChanged(boolean canDrag) {

            }

            @Override
            public boolean isScrollEnabled() {
                return true;
            }
        };
    }

    /**
     * Nested instances leave the drag layout to their parent; clearDragCallback removes the
     * callback unconditionally.
     */
    protected void setupDragCallback(DragFrameLayout.DragCallback callback) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            return;
        }
        if (mDragLayout != null) {
            mDragLayout.setDragCallback(callback);
        }
    }

    protected void clearDragCallback() {
        if (mDragLayout != null) {
            mDragLayout.setDragCallback(null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            mPresenter.prepareAnimation();
            mPresenter.setAnimationVisible(true);
        }
    }

    /**
     * False when there are no arguments or the flag is absent.
     */
    public boolean isShowApply() {
        return getArguments() != null && getArguments().getBoolean("Key.Is.Show.Animation.Apply", false);
    }

    /**
     * Item selections are forwarded only while this fragment is resumed and visible, in apply
     * mode, and with no VideoTextFragment showing.
     */
    private boolean canDispatchItemEvent() {
        return isResumed() && isVisible() && isShowApply() && !FragmentUtils.isShowing(mActivity, VideoTextFragment.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPresenter != null && isAdded()) {
                mPresenter.prepareAnimation();
                mPresenter.setAnimationVisible(true);
            }
            if (mDetailLayout != null && mPresenter != null) {
                mPresenter.refreshTabs();
            }
        } else {
            if (mPresenter != null) {
                mPresenter.pauseAnimation();
                mPresenter.setAnimationVisible(false);
            }
            if (mDetailLayout != null && mPresenter != null) {
                mPresenter.refreshTabs();
            }
        }
    }

    /**
     * Tab 0 is the in animation and tab 1 the out animation. Apply commits through the presenter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setInButton:
                mPresenter.selectAnimationTab(0);
                break;
            case R.id.setOuntButton:
                mPresenter.selectAnimationTab(1);
                break;
            case R.id.apply:
                mPresenter.applyAnimation();
                break;
        }
    }

    @Override
    public void updateAnimationTabs(AnimationState animationState) {
        if (mPresenter.getAnimationTab() == 0) {
            mInAnimationTv.setSelected(true);
            mOutAnimationTv.setSelected(false);
        } else if (mPresenter.getAnimationTab() == 1) {
            mInAnimationTv.setSelected(false);
            mOutAnimationTv.setSelected(true);
        }

        Drawable inPoint = mContext.getResources().getDrawable(com.jalralin.instashot.R.drawable.point_transparent_shape);
        Drawable outPoint = mContext.getResources().getDrawable(com.jalralin.instashot.R.drawable.point_transparent_shape);
        if (animationState != null) {
            if (animationState.inType != 0) {
                inPoint = mContext.getResources().getDrawable(com.jalralin.instashot.R.drawable.point_common_selector);
            } else {
                inPoint = mContext.getResources().getDrawable(com.jalralin.instashot.R.drawable.point_transparent_shape);
            }

            if (animationState.outType != 0) {
                outPoint = mContext.getResources().getDrawable(com.jalralin.instashot.R.drawable.point_common_selector);
            } else {
                outPoint = mContext.getResources().getDrawable(com.jalralin.instashot.R.drawable.point_transparent_shape);
            }
        }

        // Bounds must be set by hand, because setCompoundDrawables draws with the bounds the
        // drawable already has.
        inPoint.setBounds(0, 0, inPoint.getMinimumWidth(), inPoint.getMinimumHeight());
        outPoint.setBounds(0, 0, outPoint.getMinimumWidth(), outPoint.getMinimumHeight());

        mInAnimationTv.setCompoundDrawables(null, null, null, inPoint);
        mOutAnimationTv.setCompoundDrawables(null, null, null, outPoint);
    }

    @Override
    public void scrollToAnimation(int index, boolean isLoopAnimation) {
        if (isLoopAnimation) {
            mLoopAdapter.setSelectedPosition(index);
            mLoopAnimationRv.smoothScrollToPosition(index);
        } else {
            mBasicAdapter.setSelectedPosition(index);
            mBasicAnimationRv.smoothScrollToPosition(index);
        }
    }

    @Override
    public void refreshItemView() {
        if (mItemView != null) {
            mItemView.invalidate();
        }
    }

    @Override
    protected String getFragmentName() {
        return mTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_text_animation_layout;
    }

    @Override
    public void updateSeekBarProgress(int progress, boolean isOut) {
        if (isOut) {
            mOutSeekBar.setSeekBarCurrent(progress);
        } else {
            mInSeekBar.setSeekBarCurrent(progress);
        }
    }

    @Override
    public void updateLoopProgress(int progress) {
        mLoopSeekBar.setSeekBarCurrent(progress);
    }

    @Override
    public void setItemForcedRender(BaseItem item) {
        if (mItemView != null) {
            mItemView.setForcedRenderItem(item);
        }
    }

    @Override
    public void setCurrentTimestamp(long time) {
        mItemView.setCurrentTimestampUs(time);
    }


    public void setVerticalLineVisible(boolean show) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            return;
        }

        if (mVerticalLineView != null) {
            ViewUtils.setVisible(mVerticalLineView, show);
        }
    }

    /**
     * Undoes what onViewCreated set up: the drag callback, the hidden vertical line, the item view
     * lock flags and the selection listener. It also hides the detail area.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearDragCallback();
        setVerticalLineVisible(true);
        mDetailLayout.setVisibility(View.GONE);
        if (mItemView != null) {
            mItemView.setLock(true);
            mItemView.setLockSelection(false);
            mItemView.removeItemSelectionListener(mItemClickListener);
        }
    }

    /**
     * Back applies the current animation and returns true, reporting the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        mPresenter.applyAnimation();
        return true;
    }

    @Override
    public void showTimelineFragment() {
        try {
            Bundle bundle = BundleBuilder.create()
                    .putBoolean("Key.Allow.Execute.Fade.In.Animation", false)
                    .build();
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(
                            R.id.expand_fragment_layout,
                            Fragment.instantiate(mContext, VideoTimelineFragment.class.getName(), bundle),
                            VideoTimelineFragment.class.getName()
                    ).addToBackStack(VideoTimelineFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStickerFragment() {
        try {
            Bundle bundle = BundleBuilder.create()
                    .putBoolean("Key.Is.From.VideoAnimationFragment", true)
                    .build();
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(
                            R.id.bottom_layout,
                            Fragment.instantiate(mContext, StickerFragment.class.getName(), bundle),
                            StickerFragment.class.getName()
                    ).addToBackStack(StickerFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(mTag, "showStickerFragment occur exception", e);
        }
    }

    @Override
    public void setTimelineTimestamp(int frames, long timestampUs) {
        if (mTimelineSeekBar != null) {
            mTimelineSeekBar.setTimestamp(frames, timestampUs);
        }
    }

    @Override
    public void updateDetailVisibility(boolean isShow, AnimationState animationState) {
        if (isShow && getUserVisibleHint()) {
            mDetailLayout.setVisibility(View.VISIBLE);
            updateLayoutVisibility(animationState);
        } else {
            mDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-zero loop type takes priority: if loopType is 2 and inType is 1, the loop durations
     * are shown. When all three types are 0, both layouts keep their current visibility.
     */
    public void updateLayoutVisibility(AnimationState animationState) {
        if (animationState == null) {
            return;
        }
        if (animationState.loopType != 0) {
            mLoopLayout.setVisibility(View.VISIBLE);
            mBasicLayout.setVisibility(View.GONE);
        } else if (animationState.inType != 0 || animationState.outType != 0) {
            mLoopLayout.setVisibility(View.GONE);
            mBasicLayout.setVisibility(View.VISIBLE);
        }
    }
}
