/*
 * Binds the views of a VideoTimelineFragment layout to that fragment's fields, and clears them
 * again. The constructor looks up each id in the given root view through Butter Knife's Utils,
 * which throws if a required view is absent or has the wrong type; the quoted field name in each
 * call goes into that error message. unbind() then nulls every field it set. The fragment's fields
 * must be reachable from this package, because they are assigned directly.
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

public class VideoTimelineFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, kept from construction until unbind(); null means the bindings were
     * already cleared.
     */
    private VideoTimelineFragment target;

    /**
     * Binding fails at the first id missing from the layout, so the fragment is left with only
     * part of its fields set.
     */
    @UiThread
    public VideoTimelineFragment_ViewBinding(VideoTimelineFragment target, View source) {
        this.target = target;

        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        target.mBtnVideoCtrl = Utils.findRequiredViewAsType(source, R.id.btn_video_ctrl, "field 'mBtnVideoCtrl'", AppCompatImageView.class);
        target.mBtnVideoReplay = Utils.findRequiredViewAsType(source, R.id.btn_video_replay, "field 'mBtnVideoReplay'", AppCompatImageView.class);
        target.mTimelinePanel = Utils.findRequiredViewAsType(source, R.id.timelinePanel, "field 'mTimelinePanel'", TimelinePanel.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", ViewGroup.class);
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'mToolBarLayout'", ViewGroup.class);
        target.mShadowBarLayout = Utils.findRequiredViewAsType(source, R.id.shadowBarLayout, "field 'mShadowBarLayout'", ViewGroup.class);
        // Uses findRequiredView without a type, so any View subclass found under this id is
        // accepted.
        target.mVerticalLine = Utils.findRequiredView(source, R.id.verticalLine, "field 'mVerticalLine'");
        target.mBtnAddText = Utils.findRequiredViewAsType(source, R.id.btn_add_text, "field 'mBtnAddText'", ViewGroup.class);
        target.mBtnAddSticker = Utils.findRequiredViewAsType(source, R.id.btn_add_sticker, "field 'mBtnAddSticker'", ViewGroup.class);
        target.mBtnReedit = Utils.findRequiredViewAsType(source, R.id.btn_reedit, "field 'mBtnReedit'", ViewGroup.class);
        target.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split, "field 'mBtnSplit'", ViewGroup.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", ViewGroup.class);
        target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mBtnCopy'", ViewGroup.class);
        target.mBtnDuplicate = Utils.findRequiredViewAsType(source, R.id.btn_duplicate, "field 'mBtnDuplicate'", ViewGroup.class);
        target.mIconAddSticker = Utils.findRequiredViewAsType(source, R.id.icon_add_sticker, "field 'mIconAddSticker'", AppCompatImageView.class);
        target.mIconAddText = Utils.findRequiredViewAsType(source, R.id.icon_add_text, "field 'mIconAddText'", AppCompatImageView.class);
        target.mIconReedit = Utils.findRequiredViewAsType(source, R.id.icon_reedit, "field 'mIconReedit'", AppCompatImageView.class);
        target.mIconSplit = Utils.findRequiredViewAsType(source, R.id.icon_split, "field 'mIconSplit'", AppCompatImageView.class);
        target.mIconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'mIconDelete'", AppCompatImageView.class);
        target.mIconCopy = Utils.findRequiredViewAsType(source, R.id.icon_copy, "field 'mIconCopy'", AppCompatImageView.class);
        target.mIconDuplicate = Utils.findRequiredViewAsType(source, R.id.icon_duplicate, "field 'mIconDuplicate'", AppCompatImageView.class);
        target.mTextAddSticker = Utils.findRequiredViewAsType(source, R.id.text_add_sticker, "field 'mTextAddSticker'", AppCompatTextView.class);
        target.mTextAddText = Utils.findRequiredViewAsType(source, R.id.text_add_text, "field 'mTextAddText'", AppCompatTextView.class);
        target.mTextReedit = Utils.findRequiredViewAsType(source, R.id.text_reedit, "field 'mTextReedit'", AppCompatTextView.class);
        target.mTextSplit = Utils.findRequiredViewAsType(source, R.id.text_split, "field 'mTextSplit'", AppCompatTextView.class);
        target.mTextDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'mTextDelete'", AppCompatTextView.class);
        target.mTextCopy = Utils.findRequiredViewAsType(source, R.id.text_copy, "field 'mTextCopy'", AppCompatTextView.class);
        target.mTextDuplicate = Utils.findRequiredViewAsType(source, R.id.text_duplicate, "field 'mTextDuplicate'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTimelineFragment target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so later calls see the cleared
        // state even though the fields are reset below.
        this.target = null;

        // Nulling each field removes the fragment's hold on views of a destroyed layout; any code
        // that reads these fields after unbind gets null.
        target.mBtnApply = null;
        target.mBtnVideoCtrl = null;
        target.mBtnVideoReplay = null;
        target.mTimelinePanel = null;
        target.mTopBarLayout = null;
        target.mToolBarLayout = null;
        target.mShadowBarLayout = null;
        target.mVerticalLine = null;
        target.mBtnAddText = null;
        target.mBtnAddSticker = null;
        target.mBtnReedit = null;
        target.mBtnSplit = null;
        target.mBtnDelete = null;
        target.mBtnCopy = null;
        target.mBtnDuplicate = null;
        target.mIconAddSticker = null;
        target.mIconAddText = null;
        target.mIconReedit = null;
        target.mIconSplit = null;
        target.mIconDelete = null;
        target.mIconCopy = null;
        target.mIconDuplicate = null;
        target.mTextAddSticker = null;
        target.mTextAddText = null;
        target.mTextReedit = null;
        target.mTextSplit = null;
        target.mTextDelete = null;
        target.mTextCopy = null;
        target.mTextDuplicate = null;
    }
}
