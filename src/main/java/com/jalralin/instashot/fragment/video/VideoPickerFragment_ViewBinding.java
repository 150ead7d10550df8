/*
 * Connects VideoPickerFragment's view fields to views in an inflated layout and disconnects them
 * again. The constructor looks each view up in source by id and assigns it to the matching field
 * of target. unbind releases those references and can run only once per binding.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalralin.appwall.DirectoryListLayout;
import com.jalralin.instashot.widget.MyRecyclerView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoPickerFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private VideoPickerFragment target;

    @UiThread
    public VideoPickerFragment_ViewBinding(VideoPickerFragment target, View source) {
        this.target = target;

        // Each lookup is required. findRequiredViewAsType throws an exception naming the field if
        // the id is absent from source or the view is not of the given class, so the layout must
        // contain all ten ids.
        target.mWallRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallRecyclerView, "field 'mWallRecyclerView'", RecyclerView.class);
        target.mArrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'mArrowImageView'", AppCompatImageView.class);
        target.mNoPhotoTextView = Utils.findRequiredViewAsType(source, R.id.noPhotoTextView, "field 'mNoPhotoTextView'", AppCompatTextView.class);
        target.mDirectoryListView = Utils.findRequiredViewAsType(source, R.id.directoryListView, "field 'mDirectoryListView'", MyRecyclerView.class);
        target.mDirectoryLayout = Utils.findRequiredViewAsType(source, R.id.directoryLayout, "field 'mDirectoryLayout'", DirectoryListLayout.class);
        target.mDirectoryTextView = Utils.findRequiredViewAsType(source, R.id.directoryTextView, "field 'mDirectoryTextView'", AppCompatTextView.class);
        target.mMoreWallImageView = Utils.findRequiredViewAsType(source, R.id.moreWallImageView, "field 'mMoreWallImageView'", AppCompatImageView.class);
        target.mWallBackImageView = Utils.findRequiredViewAsType(source, R.id.wallBackImageView, "field 'mWallBackImageView'", AppCompatImageView.class);
        target.mPressPreviewTextView = Utils.findRequiredViewAsType(source, R.id.longPressPreviewTextView, "field 'mPressPreviewTextView'", TextView.class);
        target.mSelectDirectoryLayout = Utils.findRequiredViewAsType(source, R.id.selectDirectoryLayout, "field 'mSelectDirectoryLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and clearing the field before nulling the views means a second
        // call finds null and throws instead of running again.
        VideoPickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each reference means the fragment no longer holds views from the layout that was
        // bound.
        target.mWallRecyclerView = null;
        target.mArrowImageView = null;
        target.mNoPhotoTextView = null;
        target.mDirectoryListView = null;
        target.mDirectoryLayout = null;
        target.mDirectoryTextView = null;
        target.mMoreWallImageView = null;
        target.mWallBackImageView = null;
        target.mPressPreviewTextView = null;
        target.mSelectDirectoryLayout = null;
    }
}
