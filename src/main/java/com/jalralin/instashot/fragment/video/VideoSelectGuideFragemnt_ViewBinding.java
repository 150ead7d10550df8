/*
 * Binds eight required child views from the given root onto a VideoSelectGuideFragemnt's fields,
 * and clears them again on unbind. The constructor fills every field at once, so the fragment can
 * use them as soon as binding returns. unbind drops the fragment reference and each bound field,
 * so the views are no longer held through the fragment.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoSelectGuideFragemnt_ViewBinding implements Unbinder {
  private VideoSelectGuideFragemnt target;

  /**
   * Each lookup is required. A missing id, or a view of the wrong type, makes Butter Knife throw
   * with the quoted field name in its message.
   */
  @UiThread
  public VideoSelectGuideFragemnt_ViewBinding(VideoSelectGuideFragemnt target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mBlankText = Utils.findRequiredViewAsType(source, R.id.blank_text, "field 'mBlankText'", AppCompatTextView.class);
    target.mBlankImage = Utils.findRequiredViewAsType(source, R.id.blank_image, "field 'mBlankImage'", AppCompatImageView.class);
    target.mVideoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'mVideoText'", AppCompatTextView.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", AppCompatImageView.class);
    target.mBlankButton = Utils.findRequiredViewAsType(source, R.id.blank_button, "field 'mBlankButton'", ViewGroup.class);
    target.mVideoButton = Utils.findRequiredViewAsType(source, R.id.video_button, "field 'mVideoButton'", ViewGroup.class);
    target.mInsertGuideLayout = Utils.findRequiredViewAsType(source, R.id.insert_guide_layout, "field 'mInsertGuideLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectGuideFragemnt target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mBlankText = null;
    target.mBlankImage = null;
    target.mVideoText = null;
    target.mVideoImage = null;
    target.mBlankButton = null;
    target.mVideoButton = null;
    target.mInsertGuideLayout = null;
  }
}
