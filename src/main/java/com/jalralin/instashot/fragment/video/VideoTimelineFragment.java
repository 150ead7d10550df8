/*
 * Fragment that serves as the view for the video timeline editor, linking the timeline panel, the
 * item overlay and a toolbar of edit buttons to VideoTimelinePresenter. Clicks, item selection and
 * edit events, clip drags and seek-bar movement are forwarded to the presenter, and the presenter
 * in turn asks this fragment to resize the timeline, enable or show buttons, or open the text,
 * sticker and animation sub-fragments. onViewCreated hides the activity's tool buttons, switches
 * the timeline's display options and registers listeners; onDestroyView restores those activity
 * views and removes the listeners, so changes to one side must be mirrored in the other. Edit
 * buttons are tinted per child from a shared enabled/disabled color pair, and the toolbar slides
 * and fades its non-add children with AnimatorSets.
 */
package com.jalralin.instashot.fragment.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.FeatureUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemSelectionListener;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.instashot.fragment.StickerFragment;
import com.jalralin.instashot.fragment.video.animation.VideoAnimationFragment;
import com.jalralin.mvp.presenter.VideoTimelinePresenter;
import com.jalralin.mvp.view.IVideoTimelineView;
import com.jalralin.track.AbstractDenseLine;
import com.jalralin.track.TimelineDelegate;
import com.jalralin.track.layouts.TimelinePanel;
import com.jalralin.track.seekbar.SeekBarScrollListener;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.cc.promote.utils.MapUtils;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AnimationStartListener;
import unnamed.TimelineUpdateEvent;

public class VideoTimelineFragment
  extends VideoMvpFragment<IVideoTimelineView, VideoTimelinePresenter>
  implements IVideoTimelineView, com.jalralin.track.TimelineItemCallback,
  com.jalralin.track.TimelineScrollCallback, com.jalralin.track.TimelineDataProvider {
  private final String TAG = "VideoTimelineFragment";

  @BindView(R.id.btn_video_ctrl)
  AppCompatImageView mBtnVideoCtrl;
  @BindView(R.id.btn_video_replay)
  AppCompatImageView mBtnVideoReplay;
  @BindView(R.id.btn_apply)
  AppCompatImageView mBtnApply;
  @BindView(R.id.verticalLine)
  View mVerticalLine;
  @BindView(R.id.icon_reedit)
  AppCompatImageView mIconReedit;
  @BindView(R.id.icon_split)
  AppCompatImageView mIconSplit;
  @BindView(R.id.icon_add_sticker)
  AppCompatImageView mIconAddSticker;
  @BindView(R.id.text_add_sticker)
  AppCompatTextView mTextAddSticker;
  @BindView(R.id.icon_add_text)
  AppCompatImageView mIconAddText;
  @BindView(R.id.text_add_text)
  AppCompatTextView mTextAddText;
  @BindView(R.id.icon_delete)
  AppCompatImageView mIconDelete;
  @BindView(R.id.icon_copy)
  AppCompatImageView mIconCopy;
  @BindView(R.id.icon_duplicate)
  AppCompatImageView mIconDuplicate;
  @BindView(R.id.text_reedit)
  AppCompatTextView mTextReedit;
  @BindView(R.id.text_split)
  AppCompatTextView mTextSplit;
  @BindView(R.id.text_delete)
  AppCompatTextView mTextDelete;
  @BindView(R.id.text_copy)
  AppCompatTextView mTextCopy;
  @BindView(R.id.text_duplicate)
  AppCompatTextView mTextDuplicate;
  @BindView(R.id.timelinePanel)
  TimelinePanel mTimelinePanel;
  @BindView(R.id.btn_reedit)
  ViewGroup mBtnReedit;
  @BindView(R.id.btn_split)
  ViewGroup mBtnSplit;
  @BindView(R.id.btn_add_sticker)
  ViewGroup mBtnAddSticker;
  @BindView(R.id.btn_add_text)
  ViewGroup mBtnAddText;
  @BindView(R.id.btn_copy)
  ViewGroup mBtnCopy;
  @BindView(R.id.btn_delete)
  ViewGroup mBtnDelete;
  @BindView(R.id.btn_duplicate)
  ViewGroup mBtnDuplicate;
  @BindView(R.id.topBarLayout)
  ViewGroup mTopBarLayout;
  @BindView(R.id.toolbarLayout)
  ViewGroup mToolBarLayout;
  @BindView(R.id.shadowBarLayout)
  ViewGroup mShadowBarLayout;
  /**
   * Every toolbar child except the add-sticker and add-text buttons, captured once in
   * onViewCreated; these are what the fade animations and the show/hide visibility changes act on.
   */
  private List<View> mOtherToolBarViews;
  /**
   * Belongs to the activity layout, not this fragment's, so its click listener is attached only
   * between onResume and onPause.
   */
  private View mAddMusicOrTextView;
  private List<View> mAddButtons;
  private List<View> mEditButtons;
  private View mToolsBtnLayout;
  private int mScreenWidth;
  /**
   * Enabled/disabled color per edit button, filled by getEditButtonList; getButtonColor reads it
   * whenever a button's enabled state is applied.
   */
  private Map<View, ColorPair> mButtonColorMap = new HashMap<>();
  /**
   * Recorded at clip drag start and passed to every presenter seek while that drag continues.
   */
  private boolean mIsDraggingClip;
  private float mTimelineSpacing;
  private AppCompatImageView mClipsVerticalLineView;

  @Override
  protected VideoTimelinePresenter createPresenter(@NonNull IVideoTimelineView view) {
    return new VideoTimelinePresenter(view);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // These views are found in the activity, so they outlive this fragment; the tools layout and
    // vertical line changed here are put back in onDestroyView.
    mAddMusicOrTextView = mActivity.findViewById(R.id.add_music_or_text);
    mAddMusicOrTextView.setAlpha(1.0f);
    mAddMusicOrTextView.setClickable(true);

    mBtnApply.setOnClickListener(this);
    mBtnAddText.setOnClickListener(this);
    mBtnVideoCtrl.setOnClickListener(this);
    mBtnVideoReplay.setOnClickListener(this);

    mToolsBtnLayout = mActivity.findViewById(R.id.video_tools_btn_layout);

    mClipsVerticalLineView = mActivity.findViewById(R.id.clips_vertical_line_view);

    // Order matters: getEditButtonList attaches click listeners and fills mButtonColorMap before
    // any enabled-state update, and getOtherToolBarViews snapshots the toolbar's children as they
    // are at this moment.
    mEditButtons = getEditButtonList();
    mAddButtons = getAddButtonList();
    mOtherToolBarViews = getOtherToolBarViews();

    ViewUtils.setVisible(mToolsBtnLayout, false);
    // Pencil off and darken on while this fragment is shown; onDestroyView passes the opposite
    // pair.
    setTimelineOptions(false, true);

    mTimelineView.addSeekBarListener(mSeekBarListener);
    mScreenWidth = ScreenUtils.getScreenWidth(mContext);
    mTimelinePanel.setPendingScrollPositionOffset(mPresenter.getPendingScrollOffset());
    mTimelinePanel.setLayoutDelegate(new TimelineDelegate(mContext));
    // This fragment acts as item callback, scroll callback and data provider for the panel at
    // once.
    mTimelinePanel.setTimelineCallbacks(this, this, this);
    mTimelineSpacing = ScreenUtils.dpToPx(mContext, 7);

    // Paired with removeItemListener in onDestroyView so the overlay stops calling into this
    // fragment.
    mItemView.addItemListener(mItemOperationListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    mAddMusicOrTextView.setOnClickListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Detached while paused so the shared activity button no longer triggers adding text from this
    // fragment.
    mAddMusicOrTextView.setOnClickListener(null);
  }

  private List<View> getAddButtonList() {
    return Arrays.asList(mBtnAddSticker, mBtnAddText);
  }

  private List<View> getOtherToolBarViews() {
    List<View> viewList = new ArrayList<>();
    for (int i = 0; i < mToolBarLayout.getChildCount(); i++) {
      View view = mToolBarLayout.getChildAt(i);
      // Reference comparison: only the two add buttons themselves are excluded, whatever their
      // position among the children.
      if (view != mBtnAddSticker && view != mBtnAddText) {
        viewList.add(view);
      }
    }
    return viewList;
  }

  private List<View> getEditButtonList() {
    List<View> buttonViewList = Arrays.asList(mVerticalLine, mBtnReedit, mBtnSplit, mBtnDelete, mBtnCopy, mBtnDuplicate);
    for (View view : buttonViewList) {
      view.setOnClickListener(this);
      // Each edit button gets the same enabled/disabled pair here; the map exists so a button
      // could carry its own pair.
      mButtonColorMap.put(view, new ColorPair(Color.parseColor("#BEBEBE"), Color.parseColor("#3D3D3D")));
    }
    mBtnAddSticker.setOnClickListener(this);
    mBtnAddText.setOnClickListener(this);
    return buttonViewList;
  }

  private int getButtonColor(ViewGroup viewGroup, boolean isEnabled) {
    ColorPair defaultColor = new ColorPair(Color.parseColor("#BEBEBE"), Color.parseColor("#3D3D3D"));
    // A view missing from the map falls back to the same pair used when filling it.
    ColorPair colorPair = mButtonColorMap.containsKey(viewGroup) ? MapUtils.getOrDefault(mButtonColorMap, viewGroup, defaultColor) : defaultColor;
    return isEnabled ? colorPair.enabledColor : colorPair.disabledColor;
  }

  // The applied color is stored as the child's tag so unchanged children are skipped
  private boolean isTagDifferent(View view, int color) {
    return view.getTag() == null || !view.getTag().equals(color);
  }

  private void applyEnabledState(View view, boolean isEnabled) {
    // Only ViewGroups are handled; a plain View in the edit list returns before even its
    // clickability is changed.
    if (!(view instanceof ViewGroup)) {
      return;
    }
    view.setClickable(isEnabled);

    ViewGroup viewGroup = (ViewGroup) view;
    int color = getButtonColor(viewGroup, isEnabled);
    // Only direct children are tinted, text color for TextViews and a color filter for ImageViews;
    // nested groups are not walked. The tag check skips children already showing this color.
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      if (isTagDifferent(child, color)) {
        child.setTag(color);
        if (child instanceof TextView) {
          ((TextView) child).setTextColor(color);
        } else if (child instanceof ImageView) {
          ((ImageView) child).setColorFilter(color);
        }
      }
    }
  }

  private Point getScreenLocation(View view) {
    int[] location = new int[2];
    // Screen coordinates include the view's current translation, which matters for
    // getVisibleTranslationX.
    view.getLocationOnScreen(location);
    return new Point(location[0], location[1]);
  }

  private float getHiddenTranslationX() {
    int spacing = ScreenUtils.dpToPx(mContext, 1);
    int buttonWidth = ScreenUtils.dpToPx(mContext, 54.0f);
    int buttons = 7;
    // Width minus seven 54dp buttons and 1dp; e.g. at 1080 px wide and 3 px per dp: 1080 - 162*7 -
    // 3 = -57, so the toolbar starts shifted left.
    return mScreenWidth - buttonWidth * buttons - spacing;
  }

  private float getVisibleTranslationX() {
    int statesCount = ScreenUtils.dpToPx(mContext, 54.0f);
    Point screenCenter = getScreenLocation(mToolBarLayout);
    // Half the screen minus the toolbar's on-screen x minus 54dp; e.g. 1080 px screen, toolbar at
    // x 0, 3 px per dp: 540 - 0 - 162 = 378. Because the x includes translation, calling this
    // while the toolbar is shifted gives a different target.
    return mScreenWidth / 2.0f - screenCenter.x - statesCount;
  }

  private void setViewsVisibility(List<View> views, int status) {
    // Hiding also snaps the toolbar back to no translation, so it doesn't stay at the offset the
    // fade-out slid it to.
    if (status == View.GONE) {
      mToolBarLayout.setTranslationX(0f);
    }
    for (View view : views) {
      view.setVisibility(status);
    }
  }

  private void setTimelineOptions(boolean flagA, boolean flagB) {
    mTimelineView.setShowVolume(false);
    mTimelineView.setShowPencil(flagA);
    mTimelineView.setShowDarken(flagB);
  }

  // Shows shadows above and below the panel depending on which rows are scrolled out of view
  private void updateElevation(com.jalralin.track.layouts.RowScrollState linePosition) {
    if (FeatureUtils.isLollipopOrAbove()) {
      // Shadow depth of 2dp: the bottom bar gets it once row 1 or a later row is the first
      // visible, and the shadow bar loses it once the last row is visible, e.g. rowCount 5 with
      // lastVisibleRow 4 gives 0. The outline is extended by the same depth above the view's top
      // edge.
      float linePositionStart = ScreenUtils.dpToPx(mContext, 2.0f);
      mBottomBarLayout.setElevation(linePosition.firstVisibleRow >= 1 ? linePositionStart : 0);
      mBottomBarLayout.setOutlineProvider(new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
          outline.setRect(0, -(int) linePositionStart, view.getWidth(), view.getHeight());
        }
      });
      mShadowBarLayout.setElevation(linePosition.lastVisibleRow >= linePosition.rowCount - 1 ? 0 : linePositionStart);
    }
  }

  private AnimatorSet createFadeInAnimator() {
    List<Animator> animations = new ArrayList<>();
    for (View child : mOtherToolBarViews) {
      animations.add(ObjectAnimator.ofFloat(child, View.ALPHA, 0.f, 1.f));
    }
    AnimatorSet animatorSet = new AnimatorSet();
    // All fades run together over 500 ms, each starting from alpha 0.
    animatorSet.setDuration(500);
    animatorSet.playTogether(animations);
    return animatorSet;
  }

  private Collection<Animator> createFadeOutAnimators() {
    List<Animator> animations = new ArrayList<>();
    // Target is computed once, before the slide starts, from the toolbar's position at that
    // moment.
    float translationX = getVisibleTranslationX();
    animations.add(ObjectAnimator.ofFloat(mToolBarLayout, View.TRANSLATION_X, 0f, translationX));
    for (View child : mOtherToolBarViews) {
      animations.add(ObjectAnimator.ofFloat(child, View.ALPHA, 1.f, 0.f));
    }
    return animations;
  }

  private void animateToolBarIn() {
    float translationX = getHiddenTranslationX();
    // The toolbar jumps to the hidden offset immediately, before the set starts.
    mToolBarLayout.setTranslationX(translationX);
    AnimatorSet animatorSet = new AnimatorSet();
    int enterDuration = 300;
    // The slide must wait for both the 500 ms fade-in and a 300 ms delay, so it starts about 500
    // ms in and ends about 800 ms in; the fade-in starts at once.
    animatorSet.play(ObjectAnimator.ofFloat(mToolBarLayout, View.TRANSLATION_X, translationX, 0f).setDuration(enterDuration))
      .after(createFadeInAnimator())
      .after(enterDuration);
    animatorSet.addListener(new AnimationStartListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Views hidden by an earlier fade-out are made visible when the set starts so the fade-in
        // can be seen.
        setViewsVisibility(mOtherToolBarViews, View.VISIBLE);
      }
    });
    animatorSet.start();
  }

  private void playAnimators(Collection<Animator> animators, Animator.AnimatorListener listener) {
    AnimatorSet animatorSet = new AnimatorSet();
    // The set's 300 ms duration overrides each child animator's own duration.
    animatorSet.setDuration(300);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.playTogether(animators);
    animatorSet.addListener(listener);
    animatorSet.start();
  }

  @Override
  public void updateTimelineHeight() {
    int minHeight = mPresenter.getMinTimelineHeight();
    // Height never drops below the presenter's minimum; e.g. current 200 with minimum 300 gives
    // 300, and the clip line height is derived from that final value.
    int height = Math.max(mTimelinePanel.getLayoutParams().height, minHeight);
    int clipsHeight = mPresenter.calculateClipsHeight(height);
    setTimelineHeight(height);
    setVerticalLineHeight(clipsHeight);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_timeline_layout;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The activity's shared add button and the toolbar's add-text button do the same thing.
      case R.id.add_music_or_text:
      case R.id.btn_add_text:
        mPresenter.addText();
        break;
      case R.id.btn_add_sticker:
        mPresenter.addSticker();
        break;
      case R.id.btn_apply:
        mPresenter.apply();
        break;
      case R.id.btn_copy:
        mPresenter.copyItem();
        break;
      case R.id.btn_delete:
        mPresenter.deleteItem();
        break;
      case R.id.btn_duplicate:
        mPresenter.duplicateItem();
        break;
      case R.id.btn_reedit:
        // Scroll state is reset before the presenter starts re-editing the item.
        resetTimelineState();
        mPresenter.reeditItem();
        break;
      case R.id.btn_split:
        mPresenter.splitItem();
        break;
      case R.id.btn_video_ctrl:
        mPresenter.togglePlayback();
        break;
      case R.id.btn_video_replay:
        mPresenter.replay();
        break;
    }
  }

  @Subscribe
  public void onEvent(TimelineUpdateEvent event) {
    // Called through the event bus; the event's state is applied to the panel as is.
    mTimelinePanel.update(event.state);
  }

  @Override
  public void showVideoTextFragment() {
    try {
      // Added over bottom_layout rather than replacing it, tagged and back-stacked under the class
      // name; commitAllowingStateLoss lets it commit even after state is saved, and any exception
      // is logged and swallowed.
      mActivity.getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.bottom_layout, Fragment.instantiate(mContext, VideoTextFragment.class.getName()), VideoTextFragment.class.getName())
        .addToBackStack(VideoTextFragment.class.getName())
        .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.error(TAG, "showVideoTextFragment occur exception", e);
    }
  }

  @Override
  public void setTimelineHeight(int timelineHeight) {
    // Skips requestLayout when the height is already right, so repeated updates cost nothing.
    if (mTimelinePanel.getLayoutParams().height != timelineHeight) {
      mTimelinePanel.getLayoutParams().height = timelineHeight;
      mTimelinePanel.requestLayout();
    }
  }

  @Override
  public void setVerticalLineHeight(int verticalLineHeight) {
    // No layout is requested here; the new height shows on the next layout pass, such as the one
    // setTimelineHeight triggers in updateTimelineHeight.
    if (mClipsVerticalLineView.getLayoutParams().height != verticalLineHeight) {
      mClipsVerticalLineView.getLayoutParams().height = verticalLineHeight;
    }
  }

  @Override
  public void resetTimelineState() {
    // Guarded because the timeline view may already be gone when the presenter calls this.
    if (mTimelineView != null) {
      mTimelineView.resetScrollState();
    }
  }

  @Override
  public void showStickerFragment() {
    try {
      // Same transaction pattern as showVideoTextFragment, for the sticker screen.
      mActivity.getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.bottom_layout, Fragment.instantiate(mContext, StickerFragment.class.getName()), StickerFragment.class.getName())
        .addToBackStack(StickerFragment.class.getName())
        .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.error(TAG, "showVideoTextFragment occur exception", e);
    }
  }

  @Override
  public void showAnimationFragment(long currentProgress, int selectedIndex) {
    try {
      // Arguments carry the player position and selected item index plus two flags, one to show an
      // apply control and one marking the caller as not the sticker screen.
      Bundle bundle = BundleBuilder.create()
        .putLong("Key.Player.Current.Position", currentProgress)
        .putInt("Key.Selected.Item.Index", selectedIndex)
        .putBoolean("Key.Is.Show.Animation.Apply", true)
        .putBoolean("Key.Is.From.StickerFragment", false)
        .build();
      mActivity.getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.bottom_layout, Fragment.instantiate(mContext, VideoAnimationFragment.class.getName(), bundle), VideoAnimationFragment.class.getName())
        .addToBackStack(VideoAnimationFragment.class.getName())
        .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.error(TAG, "showVideoAdjustTextFragment occur exception", e);
    }
  }

  @Override
  public void showToolBarWithAnimation() {
    // Posted so the animation runs on a later turn of the UI thread, after the work that requested
    // it.
    mToolBarLayout.post(() -> {
        animateToolBarIn();
      }
    );
  }

  @Override
  public void hideEditButtons() {
    // On end or cancel the non-add toolbar views go GONE, which also resets the toolbar
    // translation to 0.
    playAnimators(createFadeOutAnimators(), new AnimationStartListener() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        setViewsVisibility(mOtherToolBarViews, View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        setViewsVisibility(mOtherToolBarViews, View.GONE);
      }
    });
  }

  @Override
  public void setSplitEnabled(boolean isSplitEnabled) {
    applyEnabledState(mBtnSplit, isSplitEnabled);
  }

  @Override
  public void setEditButtonsVisibility(int itemType) {
    // The argument is used as a View visibility constant; only buttons whose visibility differs
    // are touched.
    for (View view : mEditButtons) {
      if (view.getVisibility() != itemType) {
        view.setVisibility(itemType);
      }
    }
  }

  @Override
  public void setEditButtonsEnabled(boolean isEnabled, boolean alternativeFlag) {
    for (View view : mEditButtons) {
      // Split is enabled only when both flags are true; e.g. (true, false) enables every other
      // button but disables split.
      if (view.getId() != mBtnSplit.getId()) {
        applyEnabledState(view, isEnabled);
      } else {
        applyEnabledState(view, isEnabled && alternativeFlag);
      }
    }
  }

  @Override
  public void setVideoCtrlIcon(int resId) {
    mBtnVideoCtrl.setImageResource(resId);
  }

  @Override
  public boolean onBackPressed() {
    // The presenter is told first; the base class's result decides whether the press is consumed.
    mPresenter.onBackPressed();
    return super.onBackPressed();
  }

  /**
   * Fixed answers to base-fragment hooks: no back-stack or retained state, and toolbar, timeline
   * and edit buttons shown.
   */
  @Override
  protected boolean isFragmentBackStackEnabled() {
    return false;
  }

  @Override
  protected boolean isRetainingState() {
    return false;
  }

  @Override
  protected String getFragmentName() {
    return TAG;
  }

  @Override
  protected boolean shouldShowToolBar() {
    return true;
  }

  @Override
  protected boolean shouldShowTimeline() {
    return true;
  }

  @Override
  protected boolean shouldShowEditButtons() {
    return true;
  }

  @Override
  public ViewGroup getContainerView() {
    // Returns null.
    return null;
  }

  @Override
  protected DragFrameLayout.DragCallback createDragListener() {
    return new DragFrameLayout.DragCallback() {
      @Override
      public boolean canDrag() {
        return true;
      }

      @Override
      public boolean isTouchOnSelectedItem(float x, float y) {
        // Only an editable selected item counts, and only while the overlay exists; a touch on its
        // controls or inside its bounds qualifies.
        BaseItem currentItem = mPresenter.getSelectedItem();
        if (ItemUtils.isEditableItem(currentItem) && mItemView != null) {
          return mItemView.isTouchOnItemControl(x, y) || currentItem.containsPoint(x, y);
        }
        return false;
      }

      @Override
      public boolean isTouchInDragArea(float x, float y) {
        return ItemUtils.isInDragArea(mContext, x, y);
      }

      @Override
      public void onDragStateChanged(boolean isDragging) {

      }

      @Override
      public int clampDragOffset(int dragSpaceTop, int dragSpaceBottom) {
        View rootView = getView();
        if (rootView != null && mParentView != null && mItemView != null && mBottomBarLayout != null) {
          // Space left after the root, bottom bar and overlay; the result always lies in
          // [available, 0]. E.g. 2000 - 600 - 150 - 1400 = -150: a requested -300 becomes -150,
          // and a requested 50 becomes 0. If the space is positive the result is always 0.
          int availableDragSpace = mParentView.getHeight() - rootView.getHeight() - mBottomBarLayout.getHeight() - mItemView.getHeight();
          return Math.min(Math.max(dragSpaceTop, availableDragSpace), 0);
        }
        return 0;
      }

      @Override
      public int getDragOffsetLimit() {
        View rootView = getView();
        if (rootView != null && mParentView != null && mItemView != null && mBottomBarLayout != null) {
          int canDragDistance = mParentView.getHeight()
            - rootView.getHeight()
            - mBottomBarLayout.getHeight()
            - mItemView.getHeight();
          // 100 when there is no spare space, else 0; any missing view also gives 0.
          return canDragDistance <= 0 ? 100 : 0;
        }
        return 0;
      }
    };
  }

  /**
   * Forwards overlay events to the presenter; both edit paths open the text editor for text items
   * and the sticker editor for sticker or animation items, and other item types are ignored.
   */
  private ItemSelectionListener mItemOperationListener = new ItemSelectionListener() {
    @Override
    public void onItemSwitched(View view, BaseItem oldItem, BaseItem newItem) {
      super.onItemSwitched(view, oldItem, newItem);
      mPresenter.onItemSwitched(oldItem, newItem);
    }

    @Override
    public void onEditItemSwitched(View view, BaseItem oldItem, BaseItem newItem) {
      super.onEditItemSwitched(view, oldItem, newItem);
      if (ItemUtils.isTextItem(newItem)) {
        mPresenter.editTextItem(newItem);
      } else if (ItemUtils.isStickerItem(newItem) || ItemUtils.isAnimationItem(newItem)) {
        mPresenter.editStickerItem(newItem);
      }
    }

    @Override
    public void onItemSelected(View view, BaseItem item) {
      super.onItemSelected(view, item);
      mPresenter.onItemSelected(item);
    }

    @Override
    public void onItemEdit(View view, BaseItem item) {
      super.onItemEdit(view, item);
      if (ItemUtils.isTextItem(item)) {
        mPresenter.editTextItem(item);
      } else if (ItemUtils.isStickerItem(item) || ItemUtils.isAnimationItem(item)) {
        mPresenter.editStickerItem(item);
      }
    }

    @Override
    public void onItemReleased(View view, BaseItem item) {
      super.onItemReleased(view, item);
    }
  };

  @Override
  public long[] getScrolledTimestamps() {
    // Read straight from the timeline view, so it reflects the live scroll position.
    return mTimelineView.getCurrentScrolledTimestamp();
  }

  @Override
  public RecyclerView getTimelineRecyclerView() {
    return mTimelineView;
  }

  @Override
  public float getScrolledOffset() {
    return mTimelineView.getCurrentScrolledOffset();
  }

  @Override
  public void setExternalTimeline(com.jalralin.track.ExternalTimeline externalTimeline) {
    // Guarded against the timeline view being cleared.
    if (mTimelineView != null) {
      mTimelineView.setExternalTimeline(externalTimeline);
    }
  }

  @Override
  public void setDenseLine(AbstractDenseLine denseLine) {
    if (mTimelineView != null) {
      mTimelineView.setDenseLine(denseLine);
    }
  }

  @Override
  public long[] getClipTimestamps(int clipIndex) {
    return mPresenter.getItemTimestamps(clipIndex);
  }

  @Override
  public void onClipsScrolled(View view, List<com.jalralin.instashot.videoengine.ClipInfo> selectedClips, long deltaUs) {
    // Only the time delta is forwarded; the view and clip list are not passed on.
    mPresenter.onClipsScrolled(deltaUs);
  }

  @Override
  public void onScrollIdle(View view) {
    mPresenter.onScrollIdle();
  }

  @Override
  public void onRowScrollChanged(View view, com.jalralin.track.layouts.RowScrollState linePosition) {
    updateElevation(linePosition);
  }

  @Override
  public void onTimelineSeek(View view, long deltaUs) {
    mPresenter.seekToTimestamp(deltaUs);
  }

  @Override
  public void onItemClick(View view, MotionEvent event, int position, long deltaUs) {
    mPresenter.onItemClick(position, deltaUs);
  }

  @Override
  public void onItemLongClick(View view, MotionEvent event, int position) {
    mPresenter.onItemLongClick(position);
  }

  @Override
  public void onItemSelected(View view, MotionEvent event, int position) {
    // Same presenter call the seek bar uses with -1 to clear the selection.
    mPresenter.selectItemAt(position);
  }

  @Override
  public void onItemDragStarted(View view, int position, boolean enabled) {
    // The overlay keeps drawing the selected item while the clip is dragged; this is cleared at
    // drag finish and in onDestroyView.
    mIsDraggingClip = enabled;
    if (mItemView != null) {
      mItemView.setForcedRenderItem(mPresenter.getSelectedItem());
    }
  }

  @Override
  public void onItemDragging(View view, int position, long deltaUs) {
    // The drag position is applied before seeking, with the flag recorded at drag start.
    mPresenter.dragItem(position);
    mPresenter.seek(deltaUs, false, false, mIsDraggingClip);
  }

  @Override
  public void onItemDragFinished(View view, int position, boolean enabled) {
    if (mItemView != null) {
      mItemView.setForcedRenderItem(null);
    }
    mPresenter.finishDragItem(position);
  }

  @Override
  public void onItemMoveFinished(View view, float positionX, float positionY, int position, boolean enabled) {
    // Clears the seeking flag that seek progress sets, as onSeekEnd also does.
    mPresenter.setSeeking(false);
  }

  @Override
  public void onItemChanged(View view, int position) {
    mPresenter.onItemChanged();
  }

  @Override
  public void onItemRowMoved(View view, com.jalralin.instashot.videoengine.ClipInfo clipInfo, int position, int type, int originIndex, int targetIndex) {
    // A moved row can change the height the panel needs, so it is recomputed with the same
    // minimum.
    updateTimelineHeight();
  }

  @Override
  public void onSeekFinished(int clipIndex, long deltaUs, boolean enabled) {
    mPresenter.onSeekFinished(enabled);
  }

  @Override
  public void onTouchDown(View view) {

  }

  @Override
  public void onItemMoving(View view, float x1, float y1, int position) {

  }

  private SeekBarScrollListener mSeekBarListener = new SeekBarScrollListener() {
    @Override
    public void onSeekProgress(View view, int position, long deltaUs, int originIndex, boolean enabled) {
      super.onSeekProgress(view, position, deltaUs, originIndex, enabled);
      // Seeking is flagged before seekTo so the presenter knows the position change comes from the
      // user.
      mPresenter.setSeeking(true);
      mPresenter.seekTo(position, deltaUs);
      updateSeekState(1);
    }

    @Override
    public void onSeekStart(View view, int position, int temp) {
      super.onSeekStart(view, position, temp);
      // -1 clears the item selection whenever the user starts seeking.
      mPresenter.selectItemAt(-1);
    }

    @Override
    public void onSeekEnd(View view, int position, long deltaUs) {
      super.onSeekEnd(view, position, deltaUs);
      mPresenter.setSeeking(false);
    }
  };

  /**
   * Non-static inner class, so each pair holds a reference to the fragment.
   */
  private class ColorPair {
    int enabledColor;
    int disabledColor;

    ColorPair(int enable, int disable) {
      enabledColor = enable;
      disabledColor = disable;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes onViewCreated: tool buttons shown again, vertical line back to a fixed 50dp, pencil
    // on and darken off.
    ViewUtils.setVisible(mToolsBtnLayout, true);
    setVerticalLineHeight(DimensionUtils.dpToPx(mContext, 50.0f));
    setTimelineOptions(true, false);
    if (mTimelineView != null) {
      // Removes the seek listener added in onViewCreated.
      mTimelineView.removeSeekBarListener(mSeekBarListener);
    }

    if (mBottomBarLayout != null && FeatureUtils.isLollipopOrAbove()) {
      // Restores the default outline and removes the elevation that updateElevation may have set.
      mBottomBarLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
      mBottomBarLayout.setElevation(0);
    }

    if (mItemView != null) {
      // Clears any forced render left from an unfinished drag and stops overlay callbacks into
      // this fragment.
      mItemView.setForcedRenderItem(null);
      mItemView.removeItemListener(mItemOperationListener);
    }
  }
}
