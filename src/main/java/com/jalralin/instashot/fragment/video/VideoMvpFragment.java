/*
 * Connects a video-editor panel to the editor around it. onViewCreated looks up the editor's
 * shared views in the activity and attaches the panel's drag listener; for the clip-menu panel it
 * also enables or disables each clip button from the allow hooks. onDestroyView undoes the drag
 * listener and the bus registration. The many boolean and empty hooks are defaults for subclasses
 * to override, and most are not read in this class.
 */
package com.jalralin.instashot.fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the video editor's panels. A panel is its own click listener and receives the editor's
 * events: it is registered on the event bus from onCreate (and again when its view is recreated)
 * until onDestroyView.
 */
public abstract class VideoMvpFragment<V, P> extends BaseMvpFragment<V, P> implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    /** The panel's own view, from onViewCreated on. */
    protected View mRootView;
    /** The editor's timeline; null when the panel is shown outside the editor. */
    protected TimelineSeekBar mTimelineView;
    /** The editor's item overlay (texts, stickers) and the area around the preview that drags. */
    protected ItemView mItemView;
    protected DragFrameLayout mContainerView;
    /** The editor's top toolbar and its bottom panel, around the preview. */
    protected View toolBarView;
    protected View bottomPanelView;
    protected Context mAppContext;
    /** The editor's body around the preview and the bar under it (timeline and player controls). */
    protected View mParentView;
    protected View mBottomBarLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so events posted while it is being built still
        // arrive.
        eventBus.register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a view rebuilt from the back stack without a new onCreate
        // must register again. The check skips a second registration on the first pass.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        mRootView = view;
        // Each lookup returns null when the host activity lacks that id. Only mContainerView and
        // the option buttons are null-checked here.
        mTimelineView = mActivity.findViewById(R.id.timeline_seekBar);
        // The application context, which outlives the host activity.
        mAppContext = mContext.getApplicationContext();
        mItemView = mActivity.findViewById(R.id.item_view);
        mContainerView = mActivity.findViewById(R.id.middle_layout);
        toolBarView = mActivity.findViewById(R.id.top_toolbar_layout);
        bottomPanelView = mActivity.findViewById(R.id.bottom_layout);
        mParentView = mActivity.findViewById(R.id.edit_layout);
        mBottomBarLayout = mActivity.findViewById(R.id.multi_clip_layout);
        if (mContainerView != null) {
            // The default createDragListener returns null, which replaces any callback an earlier
            // panel left on the shared container.
            mContainerView.setDragCallback(createDragListener());
        }
        if (isSwapFragment()) {
            setOptionEnabled(R.id.btn_trim, allowTrimOption());
            setOptionEnabled(R.id.btn_copy, allowCopyOption());
            setOptionEnabled(R.id.btn_rotate, allowRotateOption());
            setOptionEnabled(R.id.btn_delete, allowDeleteOption());
            setOptionEnabled(R.id.btn_swap_speed, allowSpeedOption());
            setOptionEnabled(R.id.btn_swap_flip, allowFlipOption());
            // Volume gates both the button and its seek bar, so the two change together.
            setOptionEnabled(R.id.btn_video_volume, allowVolumeOption());
            setOptionEnabled(R.id.video_volume_seekBar, allowVolumeOption());
        }
    }

    private void setOptionEnabled(int id, boolean enabled) {
        // Missing ids are skipped, so the same panel works in layouts that lack some buttons.
        View option = mActivity.findViewById(id);
        if (option != null) {
            option.setEnabled(enabled);
        }
    }

    /** True for the panel that works with the editor's clip menu (the allow*Option buttons). */
    protected boolean isSwapFragment() {
        // Defaults to false, so ordinary panels leave the clip buttons as they are.
        return false;
    }

    protected boolean allowSwapOption() {
        return true;
    }

    protected boolean allowTrimOption() {
        return true;
    }

    protected boolean allowCopyOption() {
        return true;
    }

    protected boolean allowRotateOption() {
        return true;
    }

    protected boolean allowDeleteOption() {
        return true;
    }

    protected boolean allowSpeedOption() {
        return true;
    }

    protected boolean allowFlipOption() {
        return true;
    }

    protected boolean allowVolumeOption() {
        return true;
    }

    /** Which editor the panel edits in: 0 the video editor. */
    public int getEditorType() {
        return 0;
    }

    /** Height the panel takes at the bottom of the editor; 0 leaves it to the layout. */
    public int getBottomSheetHeight() {
        return 0;
    }

    /** The editor's back, home and save buttons were pressed while the panel shows. */
    protected void onBackAction() {
    }

    protected void onHomeAction() {
    }

    protected void onSaveAction() {
    }

    /** Told by the editor while playback is at position (microseconds) inside clip clipIndex. */
    public void onProgressUpdate(int clipIndex, long position) {
    }

    /*
     * How the editor shows the panel. A panel opened inside another one (the volume panel in the
     * audio track) answers false to all but isSpecifiedFragment.
     */
    protected boolean isAddToBackStackEnabled() {
        return true;
    }

    protected boolean isAnimationEnabled() {
        return true;
    }

    protected boolean isCloseOnBackEnabled() {
        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isHideNavigationAllowed() {
        return true;
    }

    protected boolean isShowingEnabled() {
        return true;
    }

    protected boolean isBottomBarVisible() {
        return true;
    }

    protected boolean isSpecifiedFragment() {
        return false;
    }

    /* How the editor shows the panel: swipe to close, full height, touches on the preview blocked, timeline hidden. */
    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean shouldBlockTouch() {
        return false;
    }

    protected boolean shouldHideTimeline() {
        return false;
    }

    /**
     * Shows the "apply to all clips" overlay over the whole screen; its confirmation comes back
     * as ApplyEvent(type). marginBottom (px) lifts its panel above this one.
     */
    protected void showApplyAllFragment(int type, int marginBottom) {
        // Added on android.R.id.content, so it covers the whole window rather than the editor's
        // panel area. It goes on the back stack under its class name, so Back removes it.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        Bundle args = new Bundle();
        args.putInt("Key.Apply.All.Type", type);
        args.putInt("Key.Margin.Bottom", marginBottom);
        String name = VideoApplyAllFragment.class.getName();
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Fragment.instantiate(mContext, name, args), name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /** The panel's own trimming of the preview starts, pauses and stops with the panel. */
    protected void onStartTrim() {
    }

    protected void onPauseTrim() {
    }

    protected void onStopTrim() {
    }

    /** Whether the screen stays on while the panel shows. */
    protected boolean keepScreenOn() {
        return true;
    }

    /** How the preview drags out of the panel's way while it shows; null: it does not. */
    protected DragFrameLayout.DragCallback createDragListener() {
        return null;
    }

    /** The timeline is scrolled by hand (state 1): the player holds still meanwhile. */
    protected void updateSeekState(int state) {
        // Any other state does nothing here. The pause goes through the shared PlaybackPresenter
        // instance, not this panel's presenter.
        if (state == 1) {
            com.jalralin.mvp.presenter.PlaybackPresenter.getInstance().pause();
        }
    }

    /** Where the panel puts views of its own over the editor; null: nowhere. */
    public android.view.ViewGroup getContainerView() {
        return null;
    }

    /** Whether the editor's timeline and the panel's edit buttons show with the panel. */
    protected boolean shouldShowTimeline() {
        return true;
    }

    protected boolean shouldShowEditButtons() {
        return true;
    }

    /** Whether the editor's top toolbar stays usable while the panel shows. */
    protected boolean shouldShowToolBar() {
        return false;
    }

    protected boolean isFragmentBackStackEnabled() {
        return true;
    }

    protected boolean isRetainingState() {
        return true;
    }

    /** True while the panel holds edits not yet applied. */
    protected boolean hasPendingChanges() {
        return false;
    }

    protected boolean hasUnsavedChanges() {
        // Defaults to hasPendingChanges, so overriding that one method changes both answers.
        return hasPendingChanges();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mContainerView != null) {
            // Cleared so the editor's shared drag area does not call back into a panel whose view
            // is gone.
            mContainerView.setDragCallback(null);
        }
        // From here on the fragment gets no events until a new view registers it again.
        eventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    /** Answers to the panel's permission requests (EasyPermissions). */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull java.util.List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull java.util.List<String> perms) {
    }

    @Subscribe
    public void onEvent(Object event) {
    }
}
