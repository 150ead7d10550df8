/*
 * Provides the clip volume panel. It has a horizontal list of clip thumbnails that can be dragged
 * to reorder, a volume seek bar with a percent label, an apply-to-all switch and an apply button.
 * VideoSwapPresenter supplies the clips and the selected index through setClips. Clicks, drag and
 * drop, and volume changes go back to the presenter. A boolean argument,
 * "Key.Specified.Fragment.Exist", flips all of the host behaviour flags together, and only when it
 * is set is a track panel looked up for refreshes. While the volume thumb is being dragged,
 * playback progress does not move the clip selection.
 */
package com.jalralin.instashot.fragment.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.mvp.presenter.VideoSwapPresenter;
import com.jalralin.mvp.view.IVolumeView;
import com.jalralin.track.layouts.TimelinePanel;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.ItemTouchCallback;
import unnamed.OnStartDragListener;
import unnamed.RecyclerViewHelper;

public class VideoVolumeFragment extends VideoMvpFragment<IVolumeView, VideoSwapPresenter>
    implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, IVolumeView,
    RecyclerViewHelper.OnItemClickListener, RecyclerViewHelper.OnItemLongClickListener,
    OnStartDragListener {

  public final String TAG = "VideoVolumeFragment";
  @BindView(R.id.drag_recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.applyAllSwitch)
  SwitchCompat applyAll;
  @BindView(R.id.music_volume_seek_bar)
  SeekBar mSeekBarWithTextView;
  @BindView(R.id.volume_percent)
  TextView mVolumeText;
  @BindView(R.id.btn_apply)
  View applyBtn;
  private TimelinePanel timelinePanel;
  private DragThumbnailAdapter adapter;
  private ItemTouchHelper itemTouchHelper;
  /**
   * This is true between onStartTrackingTouch and onStopTrackingTouch of the volume bar. While it
   * is true, applyPosition ignores progress from playback.
   */
  private boolean isTrackingTouch;

  @Override
  protected VideoSwapPresenter createPresenter(@NonNull IVolumeView view) {
    return new VideoSwapPresenter(view);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mSeekBarWithTextView.setOnSeekBarChangeListener(this);
    // Without the argument the panel stays null, and notifyDataChanged then does nothing.
    if (isSpecifiedFragmentExist()) {
      timelinePanel = mRootView.findViewById(R.id.track_panel);
    }
    applyAll.setOnCheckedChangeListener(this);
    // Apply only closes the panel, because volume changes are sent to the presenter as the bar
    // moves.
    applyBtn.setOnClickListener(this::onApplyClicked);
  }

  private void onApplyClicked(View view) {
    removeFragment(VideoVolumeFragment.class);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_volume_layout;
  }

  @Override
  protected String getFragmentName() {
    return TAG;
  }

  @Override
  protected boolean isAddToBackStackEnabled() {
    // Each host flag below is the negation of the argument. When the argument is true, the panel
    // skips the back stack and the animation, is not closed or cancelled by back, and shows no
    // bottom bar.
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isAnimationEnabled() {
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isCloseOnBackEnabled() {
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isCancelable() {
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isHideNavigationAllowed() {
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isShowingEnabled() {
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isBottomBarVisible() {
    return !isSpecifiedFragmentExist();
  }

  @Override
  protected boolean isSpecifiedFragment() {
    return isSpecifiedFragmentExist();
  }

  private boolean isSpecifiedFragmentExist() {
    // The result is false when there are no arguments or the key is absent.
    return getArguments() != null &&
        getArguments().getBoolean("Key.Specified.Fragment.Exist", false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The inherited timeline view is released only when the presenter reports changes; the list
    // helper is unbound in every case.
    if (mPresenter.isDirty()) {
      mTimelineView.release();
    }
    RecyclerViewHelper.unbind(mRecyclerView);
  }

  @Override
  public void setDeleteVisible(boolean visible) {
    ViewUtils.setVisible(mRootView.findViewById(R.id.btn_delete), visible);
  }

  @Override
  public int getBottomSheetHeight() {
    // A height of 0 means this panel asks for no fixed bottom-sheet height.
    return 0;
  }


  @Override
  public void setClips(List<MediaClipItem> dataList, int index) {
    // Each call builds a new adapter and a new drag helper for the list it receives, and the
    // selection is set before the adapter is attached.
    adapter = new DragThumbnailAdapter(mContext, dataList, this, this);
    itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
    itemTouchHelper.attachToRecyclerView(mRecyclerView);
    adapter.setSelectedPosition(index);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.scrollToPosition(index);
    LinearLayoutManager manager = new LinearLayoutManager(mContext,
        LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(manager);
    // The new horizontal layout manager scrolls the selected clip to the leading edge with offset
    // 0.
    manager.scrollToPositionWithOffset(index, 0);
    RecyclerViewHelper.bind(mRecyclerView).setOnItemClickListener(this)
        .setOnItemLongClickListener(this);
  }

  @Override
  public int getSelectedPosition() {
    // The adapter is created in setClips, so this method and the other adapter calls below must
    // not run before the first call to setClips.
    return adapter.getSelectedPosition();
  }

  @Override
  public void deleteSelected() {
    adapter.removeSelected();
  }

  @Override
  public void copySelected() {
    adapter.duplicateItem();
  }

  @Override
  public void selectClip(int index) {
    adapter.setSelectedPosition(index);
  }

  @Override
  public void onProgressUpdate(int index, long currentPosition) {
    super.onProgressUpdate(index, currentPosition);
    // When playback moves into a clip other than the selected one, the selection follows it; for
    // example, with clip 1 selected and index 2 reported, the presenter is told about 2.
    if (getSelectedPosition() != index) {
      applyPosition(index);
    }
  }

  public void applyPosition(int index) {
    if (isTrackingTouch) {
      return;
    }
    mPresenter.onPositionChanged(index);
  }

  @Override
  public void refreshList() {
    mRecyclerView.requestLayout();
  }

  @Override
  public void setVolumeProgress(int percent) {
    mSeekBarWithTextView.setProgress(percent);
  }

  @Override
  public void notifyDataChanged() {
    if (timelinePanel != null && timelinePanel.getAdapter() != null) {
      timelinePanel.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position,
      View v) {
    // The presenter receives both the old selection and the clicked position, so it can act on the
    // change.
    mPresenter.selectItem(getSelectedPosition(), position);
  }

  @Override
  public boolean onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position,
      View v) {
    mPresenter.selectItem(getSelectedPosition(), position);
    // A long click selects the clip the same way as a tap, and returning true consumes the event.
    return true;
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    itemTouchHelper.startDrag(viewHolder);
  }

  @Override
  public void onItemDragged(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
    // During a drag only the clip that started at fromPosition is selected; the list order is
    // committed once the item is dropped.
    mPresenter.setSelectedClip(fromPosition);
  }

  @Override
  public void onItemDropped(int fromPosition, int toPosition) {
    mPresenter.moveItem(fromPosition, toPosition);
    LogUtils.log(TAG, "onItemDragFinished, fromPosition=" + fromPosition +
        ", toPosition=" + toPosition);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Only drags by the user set the volume; a progress of 75 sends 0.75. A value set through
      // setVolumeProgress only updates the label.
      mPresenter.setVolume(progress / 100.0f);
    }
    // A progress of 0 shows the "off" string; any other value shows a number and a percent sign,
    // such as "40%".
    if (progress == 0) {
      mVolumeText.setText(com.jalralin.instashot.R.string.off);
    } else {
      mVolumeText.setText(progress + "%");
    }

    // This check does not look at fromUser, so with the switch on, a programmatic progress change
    // is applied to all clips as well.
    if (applyAll.isChecked()) {
      mPresenter.applyVolume(mSeekBarWithTextView.getProgress() / 100.0f);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    isTrackingTouch = true;
    mPresenter.beginVolumeSeek();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    mPresenter.endVolumeSeek();
    isTrackingTouch = false;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Turning the switch on applies the current volume to every clip at once; turning it off
    // applies nothing.
    if (applyAll.isChecked()) {
      mPresenter.applyVolume(mSeekBarWithTextView.getProgress() / 100.0f);
    }
  }

  @Override
  public void openFragment(Class<?> clazz, Bundle bundle) {}
}
