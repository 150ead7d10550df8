/*
 * Binds twenty-three views of VideoEditActivity when constructed on a view tree, and nulls the
 * same fields on unbind; it holds the target only between the two. Every lookup is required, so
 * the source layout must contain each id with a view of the stated type, or construction throws
 * and later fields stay unset. The two field lists mirror each other: a field added to one must be
 * added to the other, or it keeps pointing at its view after unbind.
 */
package com.jalralin.instashot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.advertisement.BannerAdLayout;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.widget.VideoEditLayoutView;
import com.jalralin.instashot.widget.VideoToolsMenuLayout;
import com.jalralin.mvp.view.VideoView;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

/**
 * Assigns VideoEditActivity's view fields by resource id (layout activity_video_edit and the
 * video_edit_layout_view inside it), and clears them again on unbind.
 */
public class VideoEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards means the binding is
     * spent.
     */
    private VideoEditActivity target;

    @UiThread
    public VideoEditActivity_ViewBinding(VideoEditActivity target, View source) {
        this.target = target;
        // The same middle_layout id is a plain ViewGroup in AbstractEditActivity_ViewBinding; in
        // this layout it must be a DragFrameLayout.
        target.mMiddleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'mMiddleLayout'", DragFrameLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        // Needs only a View, so any view type with this id passes.
        target.mVideoControlLayout = Utils.findRequiredView(source, R.id.video_ctrl_layout, "field 'mVideoControlLayout'");
        target.mCurrentPosition = Utils.findRequiredViewAsType(source, R.id.current_position, "field 'mCurrentPosition'", TextView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        // The save button also needs only a View, so its layout type can change freely.
        target.mBtnSave = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
        // The view with id btn_fam is held as mAddClipView; id and field names differ, so search
        // by id when changing the layout.
        target.mAddClipView = Utils.findRequiredViewAsType(source, R.id.btn_fam, "field 'mAddClipView'", ImageView.class);
        target.mGoToBegin = Utils.findRequiredViewAsType(source, R.id.btn_gotobegin, "field 'mGoToBegin'", ImageView.class);
        target.mToolsMenuLayout = Utils.findRequiredViewAsType(source, R.id.video_menu_layout, "field 'mToolsMenuLayout'", VideoToolsMenuLayout.class);
        // AbstractEditActivity_ViewBinding binds edit_layout as ImageEditLayoutView, so each
        // editor's layout must use its own type for this id.
        target.mEditLayoutView = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'mEditLayoutView'", VideoEditLayoutView.class);
        target.mFullScreenLayout = Utils.findRequiredViewAsType(source, R.id.full_screen_fragment_container, "field 'mFullScreenLayout'", FrameLayout.class);
        target.mSurfaceViewLayout = Utils.findRequiredViewAsType(source, R.id.surface_view_layout, "field 'mSurfaceViewLayout'", RelativeLayout.class);
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
        // The TextView with id total_clips_duration is held as mClipsDuration.
        target.mClipsDuration = Utils.findRequiredViewAsType(source, R.id.total_clips_duration, "field 'mClipsDuration'", TextView.class);
        // ad_layout must be a BannerAdLayout, or binding throws.
        target.mBannerAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mBannerAdLayout'", BannerAdLayout.class);
        target.mMultiClipLayout = Utils.findRequiredViewAsType(source, R.id.multi_clip_layout, "field 'mMultiClipLayout'", RelativeLayout.class);
        // item_view is also bound by AbstractEditActivity_ViewBinding; in both layouts it must be
        // an ItemView.
        target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", ItemView.class);
        target.mTimelineSeekBar = Utils.findRequiredViewAsType(source, R.id.timeline_seekBar, "field 'mTimelineSeekBar'", TimelineSeekBar.class);
        target.mImgAlignlineH = Utils.findRequiredViewAsType(source, R.id.img_alignline_h, "field 'mImgAlignlineH'", ImageView.class);
        target.mImgAlignlineV = Utils.findRequiredViewAsType(source, R.id.img_alignline_v, "field 'mImgAlignlineV'", ImageView.class);
        // The ProgressBar with id seek_anim is held as mSeekAnimView.
        target.mSeekAnimView = Utils.findRequiredViewAsType(source, R.id.seek_anim, "field 'mSeekAnimView'", ProgressBar.class);
        // icon_cut and text_cut keep their id names as field names.
        target.icon_cut = Utils.findRequiredViewAsType(source, R.id.icon_cut, "field 'icon_cut'", ImageView.class);
        target.text_cut = Utils.findRequiredViewAsType(source, R.id.text_cut, "field 'text_cut'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEditActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its own reference first; the fields are then cleared through the local
        // copy.
        this.target = null;

        // Cleared in the same order as the lookups; the activity must not use these views after
        // unbind.
        target.mMiddleLayout = null;
        target.mVideoView = null;
        target.mVideoControlLayout = null;
        target.mCurrentPosition = null;
        target.mBtnBack = null;
        target.mBtnSave = null;
        target.mAddClipView = null;
        target.mGoToBegin = null;
        target.mToolsMenuLayout = null;
        target.mEditLayoutView = null;
        target.mFullScreenLayout = null;
        target.mSurfaceViewLayout = null;
        target.mPreviewLayout = null;
        target.mClipsDuration = null;
        target.mBannerAdLayout = null;
        target.mMultiClipLayout = null;
        target.mItemView = null;
        target.mTimelineSeekBar = null;
        target.mImgAlignlineH = null;
        target.mImgAlignlineV = null;
        target.mSeekAnimView = null;
        target.icon_cut = null;
        target.text_cut = null;
    }
}
