/*
 * Drives the audio track editing panel over the shared timeline, passing button clicks, timeline
 * gestures and clip changes to VideoTrackPresenter, which calls back through the IVideoTrackView
 * methods to enable buttons, refresh the timeline and open sub-panels. onViewCreated changes views
 * owned by the activity (tools layout hidden, volume display on, a 54dp vertical line style). It
 * also registers a fragment lifecycle callback and a timeline listener; onDestroyView restores
 * those views and removes both. Sub-panels are added to activity containers through the activity's
 * fragment manager, and the lifecycle callback tells the presenter when they close. The record
 * button runs a RECORD_AUDIO request whose result, routed through EasyPermissions, either starts
 * recording or may open a storage access dialog.
 */
package com.jalralin.instashot.fragment.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.AllowStorageAccessDialog;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.mvp.presenter.VideoTrackPresenter;
import com.jalralin.mvp.view.IVideoTrackView;
import com.jalralin.track.AbstractDenseLine;
import com.jalralin.track.ExternalTimeline;
import com.jalralin.track.TimelineItemCallback;
import com.jalralin.track.TimelineViewProvider;
import com.jalralin.track.layouts.LayoutInfo;
import com.jalralin.track.layouts.TimelinePanel;
import com.jalralin.track.seekbar.TimelineListener;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;
import com.showhp.videoglitch.picker.PickerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.PermissionUtils;
import unnamed.VideoEvent;

public class VideoTrackFragment extends VideoMvpFragment<IVideoTrackView, VideoTrackPresenter>
        implements IVideoTrackView, TimelineItemCallback, TimelineViewProvider
{
    // UI Fields
    @BindView(R.id.toolbarLayout) ViewGroup mToolBarLayout;
    /**
     * Gets this fragment as both item callback and view provider in onViewCreated.
     */
    @BindView(R.id.track_panel) TimelinePanel mTimelinePanel;
    @BindView(R.id.icon_split)
    AppCompatImageView mIconSplit;
    @BindView(R.id.text_split)
    AppCompatTextView mTextSplit;
    @BindView(R.id.text_reedit)
    AppCompatTextView mTextReedit;
    @BindView(R.id.text_duplicate)
    AppCompatTextView mTextDuplicate;
    @BindView(R.id.icon_duplicate)
    AppCompatImageView mIconDuplicate;
    @BindView(R.id.icon_reedit)
    AppCompatImageView mIconReedit;

    @BindView(R.id.btn_reedit)
    ViewGroup mBtnReedit;
    @BindView(R.id.btn_split)
    ViewGroup mBtnSplit;
    @BindView(R.id.btn_duplicate)
    ViewGroup mBtnDuplicate;

    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;

    /**
     * Bound to btn_delete_audio, the same id onClick routes to deleteAudio.
     */
    @BindView(R.id.btn_delete_audio)
    ViewGroup mBtnDelete;
    @BindView(R.id.text_delete)
    AppCompatTextView mTextDelete;
    @BindView(R.id.icon_delete)
    AppCompatImageView mIconDelete;
    /**
     * Found in the activity, not in this fragment's layout; its click listener is attached only
     * while the fragment is resumed.
     */
    private View addMusicOrTextButton;
    private View videoToolsBtnLayout;
    /**
     * May be null if the activity layout has no such view; setVerticalLineStyle checks for that.
     */
    private AppCompatImageView clipsVerticalLineView;

    // Misc Fields
    private boolean permissionPending; private boolean dialogShowing;
    /**
     * Remembered so that onResume can restore the button's clickable state after a pause.
     */
    private boolean addMusicOrTextEnabled = true;
    /**
     * Set by onDragStart and consumed by the next onSeekFinished, so the seek that ends a clip
     * drag does not move the playhead.
     */
    private boolean ignoreNextClick;
    private int screenWidth;
    /**
     * Fixed list built in initToolButtons, in the order reedit, split, delete, duplicate.
     */
    private List<View> toolButtons;
    /**
     * Per-button enabled and disabled tint pair; buttons not in this map get the default pair in
     * getTintColor.
     */
    private Map<View, ButtonColors> colorMap = new HashMap<>();

    // Subfragments
    private VideoVolumeFragment volumeFragment;

    /**
     * Registered without recursion on the activity's manager, so only fragments added directly to
     * that manager reach these methods.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            if (f instanceof VideoVolumeFragment) {
                volumeFragment = (VideoVolumeFragment) f;
            }
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            if (f instanceof AudioEditFragment) {
                mPresenter.onAudioEditDismissed(true);
            }
            if (f instanceof VideoPickerFragment) {
                mPresenter.onPickerDismissed();
            }
            if (f instanceof VideoSwapFragment) {
                mPresenter.onPanelDismissed();
            }
            if (f instanceof VideoVolumeFragment) {
                mPresenter.onPanelDismissed();
                volumeFragment = null;
            }
        }
    };

    private TimelineListener timelineListener = new TimelineListener() {
        @Override
        public void onItemSelected(View v, int type, int position) {
            super.onItemSelected(v, type, position);

            // The panel height is derived from this view's height, which is zero until layout, so
            // an early tap is ignored.
            if (getView() == null || getView().getHeight() <= 0)
                return;

            Bundle bundle = BundleBuilder.create()
                    .putInt("Key.Selected.Clip.Index", position)
                    .putInt("Key.View.Target.Height", getView().getHeight() + ScreenUtils.dpToPx(mContext, 70))
                    .putBoolean("Key.Specified.Fragment.Exist", true)
                    .build();
            // The presenter's selection is set before the panel is added, so the new panel starts
            // from the chosen clip.
            mPresenter.setSelectedClip(type, position);
            showVolumeFragment(bundle);
        }

        @Override
        public void onItemDragStart(View v, int type, long stampUs, int origin, boolean justSelect) {
            super.onItemDragStart(v, type, stampUs, origin, justSelect);
            mPresenter.setTimelineDragging(true);
            mPresenter.onTimelineChanged();
            mPresenter.onTimelineScrolled(type, stampUs);
        }

        @Override
        public void onItemDragEnd(View v, int type, long stampUs) {
            super.onItemDragEnd(v, type, stampUs);
            mPresenter.setTimelineDragging(false);
        }
    };

    @Override
    protected VideoTrackPresenter createPresenter(@NonNull IVideoTrackView view) {
        return new VideoTrackPresenter(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes any storage access dialog still open in the activity before this panel is set up.
        dismissAllowStorageFragment();

        addMusicOrTextButton = mActivity.findViewById(R.id.add_music_or_text);
        mBtnApply.setOnClickListener(this);
        videoToolsBtnLayout = mActivity.findViewById(R.id.video_tools_btn_layout);
        clipsVerticalLineView = mActivity.findViewById(R.id.clips_vertical_line_view);

        // Undone in onDestroyView, along with the tools layout visibility and the vertical line
        // style.
        mTimelineView.setShowVolume(true);

        toolButtons = initToolButtons();
        ViewUtils.setVisible(videoToolsBtnLayout, false);

        mTimelineView.addTimelineListener(timelineListener);
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // 54 dp with a bottom-rounded drawable while this panel is open; onDestroyView sets 50 dp
        // and the fully rounded drawable.
        setVerticalLineStyle(DimensionUtils.dpToPx(mContext, 54), com.jalralin.instashot.R.drawable.fg_clips_vertical_line_bottom_fillet_drawable);
        // This fragment is both the item callback and the view provider; the third listener is
        // left null.
        mTimelinePanel.setListeners(this, this, null);
        view.findViewById(R.id.btn_record).setOnClickListener(this);
        // Must be paired with the unregister call in onDestroyView, or the callbacks would outlive
        // this view.
        mActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored flag is reapplied here because setAddMusicOrTextEnabled may have run while
        // the fragment was paused.
        addMusicOrTextButton.setOnClickListener(this);
        addMusicOrTextButton.setClickable(addMusicOrTextEnabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener removed, taps on the activity button do nothing while this fragment is
        // paused.
        addMusicOrTextButton.setOnClickListener(null);
    }

    private void dismissAllowStorageFragment() {
        Fragment fragmentByClass = FragmentNavigator.findFragment(mActivity, AllowStorageAccessDialog.class);
        // A dismissal that throws is only logged, so setup continues.
        try {
            if (fragmentByClass instanceof AllowStorageAccessDialog) {
                ((AllowStorageAccessDialog) fragmentByClass).dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("VideoTrackFragment", "finishAllowStorageAccessFragment occur exception", e);
        }
    }

    /**
     * Registers this fragment as the click listener of each tool button and gives each the same
     * colour pair, 0xffeeeeee when enabled and 0xff575757 when disabled.
     */
    private List<View> initToolButtons() {
        List<View> list = Arrays.asList(mBtnReedit, mBtnSplit, mBtnDelete, mBtnDuplicate);
        for (View v : list) {
            v.setOnClickListener(this);
            colorMap.put(v, new ButtonColors(0xffeeeeee, 0xff575757));
        }
        return list;
    }

    /**
     * Starts from a default grey pair and replaces it with the button's own pair when colorMap
     * holds one.
     */
    private int getTintColor(ViewGroup tg, boolean enabled) {
        ButtonColors colors = new ButtonColors(Color.parseColor("#BEBEBE"), Color.parseColor("#3D3D3D"));
        if (colorMap.containsKey(tg))
            colors = com.cc.promote.utils.MapUtils.getOrDefault(colorMap, tg, colors);
        return enabled ? colors.enabledColor : colors.disabledColor;
    }

    /**
     * The tag is compared with the boxed colour, so a view with no tag is always repainted.
     */
    private boolean needsColorUpdate(View v, int color) {
        return v.getTag() == null || !v.getTag().equals(color);
    }

    /**
     * Only direct children are tinted: text views get a text colour, image views a colour filter,
     * and any other child is left as it is. A view that is not a ViewGroup is skipped entirely,
     * including its clickable state.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if (!(view instanceof ViewGroup))
            return;
        view.setClickable(enabled);
        ViewGroup tg = (ViewGroup) view;
        int tintColor = getTintColor(tg, enabled);
        for (int i = 0; i < tg.getChildCount(); i++) {
            View v = tg.getChildAt(i);
            if (needsColorUpdate(v, tintColor)) {
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(tintColor);
                } else if (v instanceof ImageView) {
                    ((ImageView) v).setColorFilter(tintColor);
                }
            }
        }
    }

    /**
     * Changes the height on the line's existing layout params object, then swaps its image.
     */
    private void setVerticalLineStyle(int height, int imageResId) {
        if(clipsVerticalLineView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)clipsVerticalLineView.getLayoutParams();
            layoutParams.height = height;
            clipsVerticalLineView.setImageResource(imageResId);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.add_music_or_text:
                Intent intent = new Intent(mActivity, PickerActivity.class);
                // Started through the activity, so the result with this request code goes to the
                // activity's onActivityResult, not to this fragment.
                intent.putExtra("YilIilI", 3);
                mActivity.startActivityForResult(intent, 4096);
                break;
            case R.id.btn_delete_audio:
                mPresenter.deleteAudio();
                break;
            case R.id.btn_reedit:
                // Passes the button's on-screen position to the presenter.
                mPresenter.reeditClip(getViewLocation(v));
                break;
            case R.id.btn_apply:
                mPresenter.applyEdit();
                break;
            case R.id.btn_split:
                mPresenter.splitClip();
                break;
            case R.id.btn_duplicate:
                mPresenter.duplicateClip();
                break;
            case R.id.btn_record:
                // Read by onPermissionsDenied: a denial of this request may open the storage
                // access dialog. A permission already granted opens the recorder at once.
                permissionPending = true;
                // Request code 1 is the value onPermissionsGranted checks before starting the
                // recording.
                EasyPermissions.requestPermissions(this, getString(R.string.record_audio_rationale), 1,
                        Manifest.permission.RECORD_AUDIO);
                break;
        }
    }

    /**
     * Screen coordinates come from getLocationOnScreen, so they include the status bar and any
     * window offset.
     */
    private Point getViewLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Point(loc[0], loc[1]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_track_layout;
    }

    @Override
    protected boolean isCloseOnBackEnabled() {
        return true;
    }

    @Override
    protected String getFragmentName() {
        return "VideoTrackFragment";
    }

    @Override
    protected boolean shouldShowToolBar() {
        return true;
    }

    @Override
    protected boolean shouldHideTimeline() {
        return false;
    }

    public ViewGroup getOverlayLayout() {
        return null;
    }

    @Override
    protected DragFrameLayout.DragCallback createDragListener() {
        return new DragFrameLayout.DragCallback() {
            @Override
            public boolean shouldStartDrag(float x, float y) {
                return false;
            }

            @Override
            public boolean isTouchingItem(float x, float y) {
                return false;
            }

            @Override
            public boolean isDragEnabled() {
                return true;
            }

            @Override
            public int getMaxDragOffset() {
                // Free height is the container minus this view, the bottom panel and the toolbar.
                // For example, 1000 - 600 - 300 - 150 = -50, which is not positive, so the maximum
                // offset is 100; with any room left over it is 0.
                View audioLayout = VideoTrackFragment.this.getView();
                if (audioLayout == null || mContainerView == null || toolBarView == null || bottomPanelView == null){
                    return 0;
                }
                int emptyHeight = mContainerView.getHeight() - audioLayout.getHeight() - bottomPanelView.getHeight() - toolBarView.getHeight();
                return emptyHeight <= 0 ? 100 : 0;
            }

            @Override
            public int clampDragOffset(int newTop, int dy) {
                View audioLayout = VideoTrackFragment.this.getView();
                if (audioLayout == null || mContainerView == null || toolBarView == null || bottomPanelView == null){
                    return 0;
                }
                int minTopMargin = mContainerView.getHeight() - audioLayout.getHeight() - bottomPanelView.getHeight() - toolBarView.getHeight();
                int maxTopMargin = 0;
                int realTop = Math.max(newTop, minTopMargin);
                realTop = Math.min(realTop, maxTopMargin);
                return realTop;
            }

            @Override
            public void onDragStateChanged(boolean isDragState) {

            }
        };
    }

    @Override
    public void refreshTimeline() {
        if (mTimelineView != null) {
            mTimelineView.refresh();
        }
    }

    @Override
    public void showAudioRecordFragment() {
        // Added to the expand layout with its class name as tag and back-stack name;
        // commitAllowingStateLoss lets the commit go through after state is saved, and any
        // exception is logged.
        try {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.expand_fragment_layout, Fragment.instantiate(mContext,
                            AudioRecordFragment.class.getName()), AudioRecordFragment.class.getName())
                    .addToBackStack(AudioRecordFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("VideoTrackFragment", "showAudioRecordFragment occur exception", e);
        }
    }

    @Override
    public void showAudioEditFragment(Bundle args) {
        try {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.full_screen_fragment_container, Fragment.instantiate(mContext,
                            AudioEditFragment.class.getName(), args), AudioEditFragment.class.getName())
                    .addToBackStack(AudioEditFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onItemSelected; once this fragment's view is created, fragmentCallbacks stores
     * it in volumeFragment.
     */
    public void showVolumeFragment(Bundle bundle) {
        try {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.bottom_layout, Fragment.instantiate(mContext,
                            VideoVolumeFragment.class.getName(), bundle), VideoVolumeFragment.class.getName())
                    .addToBackStack(VideoVolumeFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSplitButtonEnabled(boolean enabled) {
        setViewEnabled(mBtnSplit, enabled);
    }

    @Override
    public void setAddMusicOrTextEnabled(boolean enabled, boolean enabledAddSticker) {
        float alphaWithState = enabled ? 1.0f : 0.15f;
        addMusicOrTextButton.setAlpha(alphaWithState);
        addMusicOrTextEnabled = enabled;
        addMusicOrTextButton.setClickable(enabled);
    }

    @Override
    public void setToolButtonsEnabled(boolean enabled, boolean enabledSplit, boolean enabledApply) {
        for (View v : toolButtons) {
            if(v.getId() != mBtnSplit.getId()) {
                setViewEnabled(v, enabled);
            } else if(v.getId() == mBtnSplit.getId()) {
                setViewEnabled(v, enabled && enabledSplit);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        PermissionUtils.markGranted(perms);

        // Only the record request, code 1, starts audio recording; other granted codes are only
        // recorded.
        if (requestCode == 1)
            mPresenter.startAudioRecord();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog path needs an earlier denial stored in preferences, a permanently denied
        // permission and a pending record request. Since the preference is set only at the end of
        // this method, the first denial always takes the markDenied branch.
        if (AppPreferences.hasDeniedRecordAccess(mContext) && EasyPermissions.somePermissionPermanentlyDenied(this, perms) && permissionPending) {
            AllowStorageAccessDialog fragment = showStorageAccessDialog();
            if (fragment != null) {

                fragment.setListener(new AllowStorageAccessDialog.StorageAccessListener() {
                    @Override
                    public void onAllowClicked() {
                        FragmentNavigator.popFragment(mActivity);
                    }

                    @Override
                    public void onCloseClicked() {}
                });

            } else {
                // When no dialog could be shown, the top fragment is popped at once instead of
                // waiting for the allow button.
                FragmentNavigator.popFragment(mActivity);
            }
            PermissionUtils.markPermanentlyDenied(perms);
        } else {
            PermissionUtils.markDenied(perms);
        }
        // Written on every denial, so each later denial can reach the dialog branch above.
        AppPreferences.setHasDeniedRecordAccess(mContext, true);
    }

    /**
     * Returns null when the dialog is already showing, was shown once by this instance, or fails
     * to show; callers treat null as "no dialog".
     */
    private AllowStorageAccessDialog showStorageAccessDialog() {
        if (FragmentUtils.isShowing(mActivity, AllowStorageAccessDialog.class))
            return null;
        // Show the dialog only once.
        if(dialogShowing)
            return null;

        dialogShowing = true;
        try {
            AllowStorageAccessDialog fragment = (AllowStorageAccessDialog) DialogFragment.instantiate(mActivity, AllowStorageAccessDialog.class.getName());
            fragment.show(mActivity.getSupportFragmentManager(), AllowStorageAccessDialog.class.getName());
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long[] getScrolledTimestamps() {
        // Both timestamp getters return the same value from the timeline view.
        return mTimelineView.getCurrentScrolledTimestamp();
    }

    @Override
    public long[] getCurrentScrolledTimestamps() {
        return mTimelineView.getCurrentScrolledTimestamp();
    }

    @Override
    public RecyclerView getTimelineView() {
        return mTimelineView;
    }

    @Override
    public float getScrolledOffset() {
        return mTimelineView.getCurrentScrolledOffset();
    }

    @Override
    public void setExternalTimeline(ExternalTimeline timeline) {
        if (mTimelineView != null) {
            mTimelineView.setExternalTimeline(timeline);
        }
    }

    @Override
    public void onClipsChanged(View v, List<VideoClip> clips, long executeTimestamp) {
        mPresenter.updateClips(clips, executeTimestamp);
    }

    @Override
    public void onTimelineLocked(View v) {
        mPresenter.onTimelineLocked();
    }

    @Override
    public void onProgressUpdate(int position, long scrolledTimestamp) {
        // Each progress step marks the timeline as changed, and moves an open volume panel's
        // selection when it differs from the clip now under the playhead.
        super.onProgressUpdate(position, scrolledTimestamp);
        mPresenter.onTimelineChanged();

        if (volumeFragment != null && volumeFragment.getSelectedPosition() != position)
            volumeFragment.applyPosition(position);
    }

    @Override
    public void setSelectionReset(int position) {
    }

    @Override
    public void onSeekFinished(View v, long seekTimestamp) {
        // A normal seek moves playback; the seek that ends a drag instead clears the flag and the
        // dragging state.
        if(!ignoreNextClick)
            mPresenter.seekTo(seekTimestamp);
        else {
            ignoreNextClick = false;
            mPresenter.setTimelineDragging(false);
        }
    }

    @Override
    public void onViewTouched(View v) {
    }

    @Override
    public void onDragStart(View v, MotionEvent e, int position, long touchX) {
        ignoreNextClick = true;
        // Raw coordinates are used, so the presenter gets a screen position rather than one local
        // to the view.
        mPresenter.startClipDrag(new Point((int)e.getRawX(), (int) e.getRawY()), position);
    }

    @Override
    public void onFlingStart(View v, float x, float y, int scroll) {
    }

    @Override
    public void onFlingEnd(View v, float vx, float vy, int dx, boolean isNegative) {
    }

    @Override
    public void onClipSelected(View v, MotionEvent e, int position) {
        mPresenter.selectClip(position);
    }

    @Override
    public void onClipReleased(View v, MotionEvent e, int position) {
        mPresenter.dropClip(position);
    }

    @Override
    public void onTimelineClick(View v, int key) {
        mPresenter.onTimelineClick();
    }

    @Override
    public void onItemMoved(View v, int position, long stamp) {
    }

    @Override
    public void onItemToggled(View v, int position, boolean isSwitched) {
    }

    @Override
    public void onClipAdjusted(View v, VideoClip clip, int fromIndex, int toIndex, int fromRow, int toRow) {
        // Only the clip and its index change are passed on; the row values are not forwarded.
        mPresenter.adjustClip(clip, fromIndex, toIndex);
    }

    @Override
    public void onItemHighlighted(View v, int position, boolean isLeft) {
    }

    @Override
    public void onLayoutChanged(View v, LayoutInfo info) {
    }

    @Override
    public void onDenseLineChanged(AbstractDenseLine line) {
    }

    @Override
    public long[] getTimestampsAt(int type) {
        return null;
    }

    @Subscribe
    public void onEvent(VideoEvent videoEvent) {
    }

    @Override
    public void onDestroyView() {
        // Puts back the activity views changed in onViewCreated and removes the two listeners
        // registered there.
        super.onDestroyView();
        mTimelineView.setShowVolume(false);
        ViewUtils.setVisible(videoToolsBtnLayout, true);
        setVerticalLineStyle(DimensionUtils.dpToPx(mContext, 50), com.jalralin.instashot.R.drawable.fg_clips_vertical_line_full_fillet_drawable);
        mActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        if (mTimelineView != null) {
            mTimelineView.removeTimelineListener(timelineListener);
        }
    }

    /**
     * Holds one button's enabled and disabled tint colours.
     */
    private class ButtonColors {
        int enabledColor;
        int disabledColor;

        ButtonColors(int ec, int dc) {
            this.enabledColor = ec;
            this.disabledColor = dc;
        }
    }
}
