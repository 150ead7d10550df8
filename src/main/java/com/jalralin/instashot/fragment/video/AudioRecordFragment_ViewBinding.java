/*
 * Connects each annotated view field of AudioRecordFragment to its view in the inflated layout,
 * then disconnects them later. The constructor assigns the nine looked-up views straight into the
 * fragment. unbind nulls the same nine fields, after which the fragment's bound views must not be
 * used.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.CircleBarView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class AudioRecordFragment_ViewBinding implements Unbinder {
    private AudioRecordFragment target;

    @UiThread
    public AudioRecordFragment_ViewBinding(AudioRecordFragment target, View source) {
        this.target = target;

        // Lookups are required: a missing id or a mismatched view type throws during binding. The
        // red square uses findRequiredView because the fragment keeps it as a plain View.
        target.mCircleBarView = Utils.findRequiredViewAsType(source, R.id.count_down_circle_view, "field 'mCircleBarView'", CircleBarView.class);
        target.mCountDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'mCountDownText'", TextView.class);
        target.mRecordFinishedRl = Utils.findRequiredViewAsType(source, R.id.rl_record_finished, "field 'mRecordFinishedRl'", RelativeLayout.class);
        target.mRecordBeginRl = Utils.findRequiredViewAsType(source, R.id.rl_record_begin, "field 'mRecordBeginRl'", RelativeLayout.class);
        target.mCancelRecordIv = Utils.findRequiredViewAsType(source, R.id.cancel_record, "field 'mCancelRecordIv'", AppCompatImageView.class);
        target.mApplyRecordIv = Utils.findRequiredViewAsType(source, R.id.apply_record, "field 'mApplyRecordIv'", AppCompatImageView.class);
        target.mRestoreRecordIv = Utils.findRequiredViewAsType(source, R.id.restore_record, "field 'mRestoreRecordIv'", AppCompatImageView.class);
        target.mRedSquareView = Utils.findRequiredView(source, R.id.red_square_view, "field 'mRedSquareView'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the target first makes any second unbind throw rather than repeat the clearing.
        AudioRecordFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.mCircleBarView = null;
        fragment.mCountDownText = null;
        fragment.mRecordFinishedRl = null;
        fragment.mRecordBeginRl = null;
        fragment.mCancelRecordIv = null;
        fragment.mApplyRecordIv = null;
        fragment.mRestoreRecordIv = null;
        fragment.mRedSquareView = null;
        fragment.mProgressBar = null;
    }
}
