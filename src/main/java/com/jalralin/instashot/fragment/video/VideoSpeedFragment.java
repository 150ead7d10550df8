/*
 * Shows a speed seek bar over the video editor and forwards each user change to
 * VideoSpeedPresenter, which can push progress back through setSpeedProgress. A drag runs
 * beginSeek, then setSpeed for each user step, then endSeek. The apply button and the back press
 * both call applySpeed, so the chosen speed is committed whichever way the panel is left.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.mvp.presenter.VideoSpeedPresenter;
import com.jalralin.mvp.view.VideoSpeedView;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.widget.HorizontalProgressView;

public class VideoSpeedFragment extends VideoMvpFragment<VideoSpeedView, VideoSpeedPresenter>
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoSpeedView {
  public final String tag = "VideoSpeedFragment";

  @BindView(R.id.btn_apply)
  ImageView mBtnApply;

  @BindView(R.id.speed_adjust_seekbar)
  HorizontalProgressView mSpeedSeekbar;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_speed_layout;
  }

  @Override
  protected String getFragmentName() {
    return tag;
  }

  @Override
  protected VideoSpeedPresenter createPresenter(@NonNull VideoSpeedView view) {
    return new VideoSpeedPresenter(view);
  }

  @Override
  public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    ViewUtils.setClickListener(mBtnApply, this);
    // The range comes from the presenter, so both sides agree on what each progress step means.
    mSpeedSeekbar.setMax(mPresenter.getMaxProgress());
    mSpeedSeekbar.setOnSeekBarChangeListener(this);
    v.setOnTouchListener(VideoSpeedFragment::consumeTouch);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btn_apply:
        removeFragment(VideoSpeedFragment.class);
        mPresenter.applySpeed();
        break;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    mPresenter.beginSeek();
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags are forwarded. Progress set through setSpeedProgress arrives with fromUser
    // false, so it does not echo back into the presenter.
    if (fromUser) {
      mPresenter.setSpeed(progress);
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    mPresenter.endSeek();
  }

  @Override
  public void setSpeedProgress(int progress) {
    mSpeedSeekbar.setProgress(progress);
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public boolean onBackPressed() {
    // Back press commits the speed the same way as the apply button. The base class then decides
    // whether the press is consumed.
    mPresenter.applySpeed();
    return super.onBackPressed();
  }

  // Swallows touches so they do not reach the views underneath.
  private static boolean consumeTouch(View v, MotionEvent event) {
    return true;
  }

}
