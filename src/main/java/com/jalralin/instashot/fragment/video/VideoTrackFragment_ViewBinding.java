/*
 * Copies the views that a VideoTrackFragment uses out of its inflated layout into the fragment's
 * fields, and later clears them. The constructor looks up each view by its id and casts it to the
 * field's type. This includes the split, re-edit, delete and duplicate buttons with their icons
 * and labels, the toolbar, the apply button and the timeline panel. unbind() sets every one of
 * those fields and the stored target back to null, so the binding can be cleared only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.jalralin.track.layouts.TimelinePanel;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoTrackFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); a null value means the bindings are
   * already cleared.
   */
  private VideoTrackFragment target;

  @UiThread
  public VideoTrackFragment_ViewBinding(VideoTrackFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type makes ButterKnife throw,
    // and the quoted field name appears in that error message.
    target.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split, "field 'mBtnSplit'", ViewGroup.class);
    target.mBtnReedit = Utils.findRequiredViewAsType(source, R.id.btn_reedit, "field 'mBtnReedit'", ViewGroup.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete_audio, "field 'mBtnDelete'", ViewGroup.class);
    target.mBtnDuplicate = Utils.findRequiredViewAsType(source, R.id.btn_duplicate, "field 'mBtnDuplicate'", ViewGroup.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'mToolBarLayout'", ViewGroup.class);
    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    target.mTimelinePanel = Utils.findRequiredViewAsType(source, R.id.track_panel, "field 'mTimelinePanel'", TimelinePanel.class);
    target.mIconReedit = Utils.findRequiredViewAsType(source, R.id.icon_reedit, "field 'mIconReedit'", AppCompatImageView.class);
    target.mTextReedit = Utils.findRequiredViewAsType(source, R.id.text_reedit, "field 'mTextReedit'", AppCompatTextView.class);
    target.mIconSplit = Utils.findRequiredViewAsType(source, R.id.icon_split, "field 'mIconSplit'", AppCompatImageView.class);
    target.mTextSplit = Utils.findRequiredViewAsType(source, R.id.text_split, "field 'mTextSplit'", AppCompatTextView.class);
    target.mIconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'mIconDelete'", AppCompatImageView.class);
    target.mTextDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'mTextDelete'", AppCompatTextView.class);
    target.mIconDuplicate = Utils.findRequiredViewAsType(source, R.id.icon_duplicate, "field 'mIconDuplicate'", AppCompatImageView.class);
    target.mTextDuplicate = Utils.findRequiredViewAsType(source, R.id.text_duplicate, "field 'mTextDuplicate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrackFragment target = this.target;
    // A second unbind() finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field is nulled first, so this binding no longer
    // holds the fragment while its view fields are cleared.
    this.target = null;

    target.mBtnSplit = null;
    target.mBtnReedit = null;
    target.mBtnDelete = null;
    target.mBtnDuplicate = null;
    target.mToolBarLayout = null;
    target.mBtnApply = null;
    target.mTimelinePanel = null;
    target.mIconReedit = null;
    target.mTextReedit = null;
    target.mIconSplit = null;
    target.mTextSplit = null;
    target.mIconDelete = null;
    target.mTextDelete = null;
    target.mIconDuplicate = null;
    target.mTextDuplicate = null;
  }
}
