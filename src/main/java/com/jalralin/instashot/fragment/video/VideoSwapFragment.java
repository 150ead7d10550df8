/*
 * Drives the clip editing panel: a horizontal, drag-to-reorder strip of clip thumbnails, plus a
 * toolbar of clip actions and a volume seek bar, all looked up in the host activity. Clicks, drags
 * and seek changes go to VideoSwapPresenter. The presenter calls back through the IVolumeView
 * methods to fill the strip, move the selection, set the volume and open sub-panels. A boolean
 * argument switches between two modes. When it is set, the clip menu is hidden, only the volume
 * option is allowed, and the timeline panel is refreshed on data changes. Otherwise every clip
 * action except volume is allowed.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.mvp.presenter.VideoSwapPresenter;
import com.jalralin.mvp.view.IVolumeView;
import com.jalralin.track.layouts.TimelinePanel;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.ClipChangeEvent;
import unnamed.FragmentUtils;
import unnamed.ItemTouchCallback;
import unnamed.OnStartDragListener;
import unnamed.RecyclerViewHelper;

import org.greenrobot.eventbus.Subscribe;

public class VideoSwapFragment
    extends VideoMvpFragment<IVolumeView, VideoSwapPresenter>
    implements SeekBar.OnSeekBarChangeListener, IVolumeView,
               RecyclerViewHelper.OnItemClickListener, RecyclerViewHelper.OnItemLongClickListener,
               OnStartDragListener {
  public final String tag = "VideoSwapFragment";
  private SeekBarWithTextView volumeSeekBar;
  private ImageView volumeButton;
  /**
   * Only looked up when the specified-fragment flag is set. Otherwise it stays null and
   * notifyDataChanged does nothing.
   */
  private TimelinePanel timelinePanel;
  /**
   * Created in setClips. getSelectedPosition, deleteSelected, copySelected and selectClip
   * dereference it, so they rely on setClips having run first.
   */
  private DragThumbnailAdapter clipAdapter;
  private LinearLayoutManager layoutManager;
  /**
   * Created together with the adapter in setClips. onStartDrag hands it the holder to begin a
   * manual drag.
   */
  private ItemTouchHelper itemTouchHelper;

  @BindView(R.id.edit_clip_layout)
  View mEditClipLayout;

  @BindView(R.id.drag_recycler_view)
  RecyclerView mRecyclerView;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_swap_clip_layout;
  }

  @Override
  protected String getFragmentName() {
    return tag;
  }

  @Override
  protected VideoSwapPresenter createPresenter(@NonNull IVolumeView view) {
    return new VideoSwapPresenter(view);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Most toolbar views belong to the activity layout rather than this fragment's own view, so
    // they are found through mActivity.
    View btnRotate = mActivity.findViewById(R.id.btn_rotate);
    View btnFlip = mActivity.findViewById(R.id.btn_swap_flip);
    View btnTrim = mActivity.findViewById(R.id.btn_trim);
    View btnCopy = mActivity.findViewById(R.id.btn_copy);
    View btnDelete = mActivity.findViewById(R.id.btn_delete);
    View btnSpeed = mActivity.findViewById(R.id.btn_swap_speed);
    ImageView btnApplyAll = mActivity.findViewById(R.id.btnApplyAll);
    ImageView imgTrim = btnTrim.findViewById(R.id.icon_trim);
    ImageView imgRotate = btnRotate.findViewById(R.id.icon_rotate);
    ImageView imgFlip = btnFlip.findViewById(R.id.icon_flip);
    ImageView imgCopy = btnCopy.findViewById(R.id.icon_copy);
    ImageView imgDelete = btnDelete.findViewById(R.id.icon_delete);
    ImageView imgSpeed = btnSpeed.findViewById(R.id.icon_swap_speed);
    volumeButton = mActivity.findViewById(R.id.btn_video_volume);
    TextView lableTrim = btnTrim.findViewById(R.id.tv_trim);
    TextView lableRotate = btnRotate.findViewById(R.id.tv_rotate);
    TextView labelFlip = btnFlip.findViewById(R.id.tv_flip);
    TextView labeCopy = btnCopy.findViewById(R.id.tv_copy);
    TextView labelDelete = btnDelete.findViewById(R.id.tv_delete);
    View dividerLine = mActivity.findViewById(R.id.shortcut_dividing_line);
    ViewGroup clipMenuLayout = mActivity.findViewById(R.id.video_swap_clip_menu_layout);
    adjustClipMenuWidth(clipMenuLayout);
    setMenuBackground(clipMenuLayout);
    updateDividerVisibility(dividerLine, clipMenuLayout);
    // Tints every toolbar icon and the volume button opaque black.
    imgTrim.setColorFilter(0xff000000);
    imgRotate.setColorFilter(0xff000000);
    imgFlip.setColorFilter(0xff000000);
    imgCopy.setColorFilter(0xff000000);
    imgDelete.setColorFilter(0xff000000);
    btnApplyAll.setColorFilter(0xff000000);
    imgSpeed.setColorFilter(0xff000000);
    volumeButton.setColorFilter(0xff000000);
    ScreenUtils.applyFont(lableTrim, mContext);
    ScreenUtils.applyFont(labeCopy, mContext);
    ScreenUtils.applyFont(labelDelete, mContext);
    ScreenUtils.applyFont(lableRotate, mContext);
    ScreenUtils.applyFont(labelFlip, mContext);
    volumeSeekBar = mActivity.findViewById(R.id.video_volume_seekBar);
    // The bar runs from 0 to 100, and the presenter receives progress divided by 100, so 50
    // becomes 0.5.
    volumeSeekBar.setSeekBarMax(100);
    // The label on the bar shows the raw progress number.
    volumeSeekBar.setSeekBarTextListener(VideoSwapFragment::formatProgress);
    volumeSeekBar.setOnSeekBarChangeListener(this);
    // A value of -1 means the argument was absent, so the height from the layout file is kept.
    int targetHeight = getTargetHeight();
    if (targetHeight != -1) {
      mEditClipLayout.getLayoutParams().height = targetHeight;
      mEditClipLayout.requestLayout();
    }
    if (hasSpecifiedFragment()) {
      timelinePanel = mActivity.findViewById(R.id.track_panel);
    }
    volumeButton.setOnClickListener(this::onVolumeClick);
    // One listener serves all toolbar buttons and the edit clip area; onToolbarClick tells them
    // apart by view id.
    View.OnClickListener viewClick = this::onToolbarClick;
    ViewUtils.setClickListener(mEditClipLayout, viewClick);
    ViewUtils.setClickListener(btnRotate, viewClick);
    ViewUtils.setClickListener(btnFlip, viewClick);
    ViewUtils.setClickListener(btnTrim, viewClick);
    ViewUtils.setClickListener(btnCopy, viewClick);
    ViewUtils.setClickListener(btnDelete, viewClick);
    ViewUtils.setClickListener(btnApplyAll, viewClick);
    ViewUtils.setClickListener(btnSpeed, viewClick);
  }

  private static String formatProgress(int progress) {
    return String.valueOf(progress);
  }

  private void onVolumeClick(View view) {
    mPresenter.toggleMute();
  }

  /**
   * Copy, delete, rotate, flip and the edit area are logged both locally and to analytics; trim
   * and speed go only to the local log. Tapping the edit clip area closes this panel.
   */
  private void onToolbarClick(View view) {
    switch (view.getId()) {
      case R.id.btnApplyAll:
        showApplyAllDialog();
        break;
      case R.id.btn_copy:
        LogUtils.log(tag, "clickBtnCopy");
        AnalyticsUtils.logEvent(mContext, tag, "clickBtnCopy", "");
        mPresenter.copyClip();
        break;

      case R.id.btn_delete:
        LogUtils.log(tag, "clickBtnDelete");
        AnalyticsUtils.logEvent(mContext, tag, "clickBtnDelete", "");
        mPresenter.deleteClip();
        break;

      case R.id.btn_rotate:
        LogUtils.log(tag, "clickBtnRotate");
        AnalyticsUtils.logEvent(mContext, tag, "clickBtnRotate", "");
        mPresenter.rotateItem();
        break;

      case R.id.btn_swap_flip:
        LogUtils.log(tag, "clickBtnFlip");
        AnalyticsUtils.logEvent(mContext, tag, "clickBtnFlip", "");
        mPresenter.flipItem();
        break;

      case R.id.btn_trim:
        LogUtils.log(tag, "clickBtnTrim");
        mPresenter.openTrim();
        break;

      case R.id.btn_swap_speed:
        LogUtils.log(tag, "clickBtnSpeed");
        mPresenter.openSpeed();
        break;

      case R.id.edit_clip_layout:
        LogUtils.log(tag, "clickEditClipLayout");
        AnalyticsUtils.logEvent(mContext, tag, "clickEditClipLayout", "");
        removeFragment(VideoSwapFragment.class);
        break;
    }
  }

  // Shrinks the menu items to share the screen width when they do not fit at their default size.
  private void adjustClipMenuWidth(ViewGroup clipMenuLayout) {
    int screenWidth = ScreenUtils.getScreenWidth(mContext);
    int itemWidth = ScreenUtils.dpToPx(mContext, 56.0F);
    int baseMenuWidth = clipMenuLayout.getChildCount() * itemWidth;
    final int menuPaddingWidth = ScreenUtils.dpToPx(mContext, 18.0F) * 2;
    int layoutWidth = (screenWidth - menuPaddingWidth) / clipMenuLayout.getChildCount();
    // For example, on a 1080 px wide screen at density 3 with seven items, each item is 168 px, so
    // the row needs 1176 px. Only 1080 − 108 = 972 px are free, so each child is set to 972 / 7 =
    // 138 px. When the free width is enough, the widths stay as laid out.
    if (screenWidth - menuPaddingWidth >= baseMenuWidth) {
      return;
    }
    for (int i = 0; i < clipMenuLayout.getChildCount(); i++) {
      clipMenuLayout.getChildAt(i).getLayoutParams().width = layoutWidth;
    }
  }

  private void showApplyAllDialog() {
    // Returns early while an ApplyAllDialog is already showing, so repeated taps do not stack
    // dialogs.
    if (FragmentUtils.isShowing(mActivity, ApplyAllDialog.class)) {
      return;
    }
    // Showing a dialog fragment can throw, for example after the activity has saved its state; the
    // exception is only printed.
    try {
      new ApplyAllDialog().show(mActivity.getSupportFragmentManager(), ApplyAllDialog.class.getName());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateDividerVisibility(View dividerLine, View clipMenuLayout) {
    // In specified mode the divider and the clip menu become invisible, which keeps their space,
    // rather than gone.
    ViewUtils.setVisibility(dividerLine, hasSpecifiedFragment() ? View.INVISIBLE : View.VISIBLE);
    ViewUtils.setVisibility(clipMenuLayout, hasSpecifiedFragment() ? View.INVISIBLE : View.VISIBLE);
  }

  private void setMenuBackground(View clipMenuLayout) {
    try {
      if (clipMenuLayout != null && clipMenuLayout.getParent() != null) {
        // The parent gets a transparent background in specified mode and the menu drawable
        // otherwise. Any exception is printed and the background is left as it was.
        if (hasSpecifiedFragment()) {
          ((View) clipMenuLayout.getParent()).setBackgroundColor(Color.TRANSPARENT);
        } else {
          ((View) clipMenuLayout.getParent()).setBackground(mContext.getResources()
                                                                    .getDrawable(com.jalralin.instashot.R.drawable.bg_video_swap_menu));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the requested edit-area height, or -1 when there are no arguments or no such key.
   */
  private int getTargetHeight() {
    if (getArguments() != null) {
      return getArguments().getInt("Key.View.Target.Height", -1);
    }
    return -1;
  }

  /**
   * The mode flag, which is false when the arguments or the key are missing.
   */
  private boolean hasSpecifiedFragment() {
    return getArguments() != null && getArguments().getBoolean("Key.Specified.Fragment.Exist", false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The timeline view is released only when the presenter reports changes. The click helper
    // bound in setClips is detached from the list in every case.
    if (mPresenter.isDirty()) {
      mTimelineView.release();
    }
    RecyclerViewHelper.unbind(mRecyclerView);
  }

  @Override
  public void setClips(List<MediaClipItem> mData, int position) {
    // Each call builds a new adapter and touch helper for the given list. The position is marked
    // as selected and scrolled to with zero offset, so the selected thumbnail sits at the leading
    // edge of the strip.
    clipAdapter = new DragThumbnailAdapter(mContext, mData, this, this);
    // ItemTouchCallback wraps the adapter so that drag gestures reorder its items.
    itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(clipAdapter));
    itemTouchHelper.attachToRecyclerView(mRecyclerView);
    clipAdapter.setSelectedPosition(position);
    mRecyclerView.setAdapter(clipAdapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.scrollToPosition(position);
    layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    layoutManager.scrollToPositionWithOffset(position, 0);
    RecyclerViewHelper.bind(mRecyclerView)
                      .setOnItemClickListener(this)
                      .setOnItemLongClickListener(this);
  }

  /**
   * Each allow…Option below follows the mode: clip actions are offered only without the
   * specified-fragment flag, and volume only with it.
   */
  @Override
  protected boolean allowSwapOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowTrimOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowCopyOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowRotateOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowDeleteOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowSpeedOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowFlipOption() {
    return !hasSpecifiedFragment();
  }

  @Override
  protected boolean allowVolumeOption() {
    return hasSpecifiedFragment();
  }

  @Override
  public void setDeleteVisible(boolean visible) {
    ViewUtils.setVisible(mActivity.findViewById(R.id.btn_delete), visible);
  }

  @Override
  public int getEditorType() {
    return 0;
  }

  @Override
  protected boolean isSwapFragment() {
    return true;
  }

  @Override
  public int getSelectedPosition() {
    return clipAdapter.getSelectedPosition();
  }

  @Override
  public void deleteSelected() {
    clipAdapter.removeSelected();
  }

  @Override
  public void copySelected() {
    clipAdapter.duplicateItem();
  }

  @Override
  public void selectClip(int index) {
    clipAdapter.setSelectedPosition(index);
  }

  @Override
  public void refreshList() {
    mRecyclerView.requestLayout();
  }

  @Override
  public void setVolumeProgress(int volumeProgress) {
    volumeSeekBar.setSeekBarCurrent(volumeProgress);
    // A presenter-driven update moves the bar and shows the muted icon when the volume is 0.
    updateVolumeIcon(volumeProgress == 0);
  }

  @Override
  public void notifyDataChanged() {
    if (timelinePanel != null && timelinePanel.getAdapter() != null) {
      timelinePanel.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void openFragment(Class<?> fragmentClass, Bundle bundle) {
    // Adds the fragment into bottom_layout, using its class name as both the tag and the back
    // stack name, so a back press pops it. commitAllowingStateLoss lets the commit run after state
    // is saved; any other failure is printed.
    try {
      mActivity.getSupportFragmentManager()
               .beginTransaction()
               .add(R.id.bottom_layout,
                    Fragment.instantiate(mContext, fragmentClass.getName(), bundle),
                    fragmentClass.getName())
               .addToBackStack(fragmentClass.getName())
               .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe
  public void onEvent(ClipChangeEvent event) {
    // On a clip change, the bar's current value is applied again, converted to 0–1. Nothing
    // happens until onViewCreated has found the bar.
    if (volumeSeekBar != null) {
      mPresenter.applyVolume(volumeSeekBar.getProgress() / 100f);
    }
  }

  @Override
  public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View v) {
    // Click and long click both ask the presenter to move the selection from the current position
    // to the tapped one. The long click returns true to consume the event.
    mPresenter.selectItem(getSelectedPosition(), position);
  }

  @Override
  public boolean onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View v) {
    mPresenter.selectItem(getSelectedPosition(), position);
    return true;
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder holder) {
    itemTouchHelper.startDrag(holder);
  }

  @Override
  public void onItemDragged(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
    // During a drag only the source position is reported as selected. The actual move is sent
    // once, on drop, through moveItem.
    mPresenter.setSelectedClip(fromPosition);
  }

  @Override
  public void onItemDropped(int fromPosition, int toPosition) {
    mPresenter.moveItem(fromPosition, toPosition);
    LogUtils.log(tag, "onItemDragFinished, fromPosition=" + fromPosition + ", toPosition=" + toPosition);
  }

  @Override
  public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    // Only user changes reach the presenter, but the icon follows every change, so it shows muted
    // whenever the bar is at 0.
    if (fromUser) {
      mPresenter.setVolume(progress / 100f);
    }
    updateVolumeIcon(progress == 0);
  }

  public void updateVolumeIcon(boolean isMute) {
    if (isMute) {
      volumeButton.setImageResource(com.jalralin.instashot.R.drawable.icon_volume_off);
    } else {
      volumeButton.setImageResource(com.jalralin.instashot.R.drawable.icon_volume);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekbar) {
    // beginVolumeSeek and endVolumeSeek bracket a drag of the volume bar, with setVolume calls in
    // between.
    mPresenter.beginVolumeSeek();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekbar) {
    mPresenter.endVolumeSeek();
  }

}
