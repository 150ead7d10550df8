/*
 * Runs the video editor screen. It binds the editor views, sends clicks, timeline drags, item-view
 * callbacks and EventBus events to a VideoEditPresenter, and implements VideoEditView so the
 * presenter can drive the screen back: progress, dialogs, panels opened as fragments, and the
 * playback position. Several fields carry state between calls. canShowSwap blocks a second swap
 * panel until the fragment lifecycle callback sees the first one destroyed. hideAdTask is posted
 * in onCreate and cancelled by releaseAdTask when the user saves, when a pause is finishing, or on
 * destroy. currentClipIndex and isDurationMode cache which trim or duration label is on screen.
 * Back presses pass through an ordered chain of handlers, and the first handler that takes the
 * press ends it.
 */
package com.jalralin.instashot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.jalralin.VideoEditorInitHelper;
import com.jalralin.advertisement.BannerAdLayout;
import com.jalralin.appwall.fragment.ImageSelectionFragment;
import com.jalralin.appwall.fragment.VideoSelectionFragment;
import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.extractVideo.ExtractMpegFrames;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemEventListener;
import com.jalralin.graphicproc.graphicsitems.ItemTouchListener;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.StickerFragment;
import com.jalralin.instashot.fragment.common.FragmentCallbacks;
import com.jalralin.instashot.fragment.common.FragmentDialogBuilder;
import com.jalralin.instashot.fragment.common.FragmentResultListener;
import com.jalralin.instashot.fragment.common.ImportFontFragment;
import com.jalralin.instashot.fragment.image.ImagePreviewFragment;
import com.jalralin.instashot.fragment.video.AlbumDetailsFragment;
import com.jalralin.instashot.fragment.video.AudioEditFragment;
import com.jalralin.instashot.fragment.video.AudioRecordFragment;
import com.jalralin.instashot.fragment.video.MusicBrowserFragment;
import com.jalralin.instashot.fragment.video.RemoveAdsFragment;
import com.jalralin.instashot.fragment.video.VideoCropFragment;
import com.jalralin.instashot.fragment.video.VideoHelpFragment;
import com.jalralin.instashot.fragment.video.VideoImportFragment;
import com.jalralin.instashot.fragment.video.VideoPressFragment;
import com.jalralin.instashot.fragment.video.VideoSwapFragment;
import com.jalralin.instashot.fragment.video.VideoTextFragment;
import com.jalralin.instashot.fragment.video.VideoTimelineFragment;
import com.jalralin.instashot.fragment.video.VideoTrackFragment;
import com.jalralin.instashot.fragment.video.VideoTrimFragment;
import com.jalralin.instashot.fragment.video.VideoVolumeFragment;
import com.jalralin.instashot.fragment.video.animation.VideoAnimationFragment;
import com.jalralin.instashot.store.fragment.StoreFontDetailFragment;
import com.jalralin.instashot.store.fragment.StoreFontListFragment;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.instashot.widget.VideoEditLayoutView;
import com.jalralin.instashot.widget.VideoToolsMenuLayout;
import com.jalralin.instashot.xrec.ClipTrackPanel;
import com.jalralin.instashot.xrec.VideoSaveHelper;
import com.jalralin.mvp.presenter.VideoEditPresenter;
import com.jalralin.mvp.view.VideoEditView;
import com.jalralin.mvp.view.VideoView;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.EventTracker;
import com.jalralin.utils.FileCorruptedDialog;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.TimeFormatUtils;
import com.jalralin.utils.ToastUtils;
import com.jalralin.utils.ViewUtils;
import com.cc.promote.PromoteAdPresenter;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.screenrecorder.ad.AdLoader;
import com.showhp.screenrecorder.ad.InterstitialAdManager;
import com.showhp.screenrecorder.application.AppContext;
import com.showhp.screenrecorder.iab.BillingManager;
import com.showhp.screenrecorder.utils.FileCheckUtils;
import com.showhp.screenrecorder.utils.ToastHelper;
import com.showhp.screenrecorder.widget.ActivityStack;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AudioPlayEvent;
import unnamed.AudioTrackInfo;
import unnamed.BackPressHandler;
import unnamed.ClipChangedEvent;
import unnamed.ClipEditEvent;
import unnamed.ClipSelectEvent;
import unnamed.DurationEvent;
import unnamed.EditPageTracker;
import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.Analytics;
import unnamed.OpenFragmentEvent;
import unnamed.PlaybackEvent;
import unnamed.PositionEvent;
import unnamed.RefreshAllEvent;
import unnamed.ResetEvent;
import unnamed.SaveVideoEvent;
import unnamed.SeekEvent;
import unnamed.ShowBannerEvent;
import unnamed.ShowFragmentEvent;
import unnamed.SurfaceReadyEvent;
import unnamed.SwapEvent;
import unnamed.TimelineEvent;

/**
 * Each interface callback here does little itself. Touch, drag, timeline and dialog callbacks
 * mostly forward to mPresenter, and the VideoEditView methods turn the presenter's calls into view
 * and fragment changes.
 */
public class VideoEditActivity extends BaseMvpActivity<VideoEditView, VideoEditPresenter>
        implements View.OnClickListener, ItemTouchListener, ItemEventListener, FragmentResultListener,
        FragmentCallbacks, VideoEditView, TimelineSeekBar.SeekBarListener {

    /**
     * The drag container for the preview. onCreate sets mPreviewLayout as its drag target, the
     * fragment lifecycle callbacks are built around it, and getPreviewContainer hands it to the
     * presenter.
     */
    @BindView(com.showhp.screenrecorder.R.id.middle_layout)
    DragFrameLayout mMiddleLayout;
    /**
     * On each SurfaceReadyEvent, its surface holder, width and height are given to the presenter.
     */
    @BindView(com.showhp.screenrecorder.R.id.video_view)
    VideoView mVideoView;
    /**
     * Shown only when the presenter has at least one clip; setVideoControlVisible forces it hidden
     * otherwise.
     */
    @BindView(com.showhp.screenrecorder.R.id.video_ctrl_layout)
    View mVideoControlLayout;
    @BindView(com.showhp.screenrecorder.R.id.current_position)
    TextView mCurrentPosition;
    @BindView(com.showhp.screenrecorder.R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(com.showhp.screenrecorder.R.id.btn_save)
    View mBtnSave;
    @BindView(com.showhp.screenrecorder.R.id.btn_fam)
    ImageView mAddClipView;
    /**
     * Hidden with INVISIBLE rather than GONE, so the space it takes in the layout stays reserved.
     */
    @BindView(com.showhp.screenrecorder.R.id.btn_gotobegin)
    ImageView mGoToBegin;
    @BindView(com.showhp.screenrecorder.R.id.video_menu_layout)
    VideoToolsMenuLayout mToolsMenuLayout;
    /**
     * Shows the save progress. While its progress is showing, onBackPressed ignores every back
     * press.
     */
    @BindView(com.showhp.screenrecorder.R.id.edit_layout)
    VideoEditLayoutView mEditLayoutView;
    @BindView(com.showhp.screenrecorder.R.id.full_screen_fragment_container)
    FrameLayout mFullScreenLayout;
    @BindView(com.showhp.screenrecorder.R.id.surface_view_layout)
    RelativeLayout mSurfaceViewLayout;
    @BindView(com.showhp.screenrecorder.R.id.preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(com.showhp.screenrecorder.R.id.total_clips_duration)
    TextView mClipsDuration;
    /**
     * Also returned by getCurrentView and passed to the presenter when the promote ad is created.
     * releasePromoteAd empties it.
     */
    @BindView(com.showhp.screenrecorder.R.id.ad_layout)
    BannerAdLayout mBannerAdLayout;
    @BindView(com.showhp.screenrecorder.R.id.multi_clip_layout)
    RelativeLayout mMultiClipLayout;
    /**
     * Starts locked in onCreate. Every layout pass reports its new size to the presenter.
     */
    @BindView(com.showhp.screenrecorder.R.id.item_view)
    ItemView mItemView;
    @BindView(com.showhp.screenrecorder.R.id.timeline_seekBar)
    TimelineSeekBar mTimelineSeekBar;
    @BindView(com.showhp.screenrecorder.R.id.img_alignline_h)
    ImageView mImgAlignlineH;
    @BindView(com.showhp.screenrecorder.R.id.img_alignline_v)
    ImageView mImgAlignlineV;
    @BindView(com.showhp.screenrecorder.R.id.seek_anim)
    ProgressBar mSeekAnimView;
    /**
     * icon_cut and text_cut switch together between the trim and duration forms in
     * updatePlaybackPosition.
     */
    @BindView(com.showhp.screenrecorder.R.id.icon_cut)
    ImageView icon_cut;
    @BindView(com.showhp.screenrecorder.R.id.text_cut)
    TextView text_cut;

    /**
     * Read from the launch extra that start() writes. returnToMainActivity uses it to choose
     * between the helper and a fresh MainActivity task.
     */
    private boolean fromShortCut;
    /**
     * Set to false just before the swap panel is committed. It becomes true again when that
     * VideoSwapFragment is destroyed or when the commit throws, so only one swap panel can be
     * pending at a time.
     */
    private boolean canShowSwap = true;
    /**
     * Posted three seconds after onCreate for users who have not paid. releaseAdTask removes it
     * and sets it to null, so it is removed at most once and is never posted again.
     */
    private Runnable hideAdTask = this::showInterstitialAd;
    /**
     * Created in onCreate after the views are bound, and released in onDestroy. Callers that can
     * run earlier check it for null.
     */
    private ClipTrackPanel clipController;
    /**
     * -1 means no clip has been reported yet, so the next updatePlaybackPosition always re-checks
     * the trim or duration label. resetClipIndex sets it back to -1.
     */
    private int currentClipIndex = -1;
    /**
     * The label mode last drawn. The icon and text are rewritten only when hasCurrentClip differs
     * from this value.
     */
    private boolean isDurationMode = false;

    /**
     * Launches the editor for a file path. The path goes in twice, as the intent's file Uri and as
     * an extra, next to the shortcut and state-check flags. Nothing is started when
     * VideoEditorInitHelper reports that it is already initialized. When the file check fails, a
     * toast is shown and nothing is started.
     */
    public static void start(Context context, String str, boolean fromShortCut, boolean needCheckVideoState) {
        if (VideoEditorInitHelper.isInitialized(context)) {
            return;
        }
        new VideoEditorInitHelper(context);
        if (!FileCheckUtils.isValidFile(str, false)) {
            ToastHelper.show(R.string.open_video_failed_hint);
            return;
        }
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.setData(Uri.fromFile(new File(str)));
        intent.putExtra("2fyeVk0c", fromShortCut);
        intent.putExtra("9DVwJxsn", str);
        intent.putExtra("NeedCheckVideoState", needCheckVideoState);
        context.startActivity(intent);
    }

    @Override
    protected VideoEditPresenter createPresenter(@NonNull VideoEditView viewInterface) {
        return new VideoEditPresenter(viewInterface);
    }

    /**
     * Wraps the drag-layout callbacks on mMiddleLayout. The only extra step is re-arming
     * canShowSwap once a VideoSwapFragment is destroyed, which lets showSwapFragment open the
     * panel again.
     */
    @Override
    protected FragmentManager.FragmentLifecycleCallbacks createLifecycleCallbacks() {
        return new DragLayoutFragmentCallbacks(mMiddleLayout) {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);
                if (f instanceof VideoSwapFragment) {
                    canShowSwap = true;
                }
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class has already initialized, none of the setup below runs. That includes
        // listener binding, the clip panel and the delayed ad.
        if (hasInitialized) return;
        // Unregistered in onDestroy; the two calls form a pair.
        configManager.register(this);
        bindClickListeners();
        // The hardware volume keys change the music stream, which is the one playback uses, not
        // the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mItemView.setLock(true);
        mItemView.setOnAttachStatusChangedListener(this);
        mItemView.setItemEventListener(this);
        // Each layout pass sends the item view's new size. For example, left 0, right 1080, top
        // 420 and bottom 1500 give setItemSize(1080, 1080).
        mItemView.addOnLayoutChangeListener(
            (v, left, top, right, bottom, leftWidth, topWidth, rightWidth, bottomWidth) -> {
                mPresenter.setItemSize(right - left, bottom - top);
            });
        mTimelineSeekBar.setSeekBarListener(this);
        mMiddleLayout.setDragTarget(mPreviewLayout);
        // Built only here, after the views are bound. Before this line, updateCurrentPosition and
        // updatePlaybackPosition skip the panel.
        clipController = new ClipTrackPanel(findViewById(com.showhp.screenrecorder.R.id.xrec_clip_layout));
        fromShortCut = getIntent().getBooleanExtra("2fyeVk0c", false);
        // Back from a failed save's result page: the feedback dialog's answer (4106) saves again.
        int saveResult = AppPreferences.getPreferences(this).getInt("saveVideoResult", 0);
        // Only a negative stored result opens the dialog. For example, -5 passes 5 as the type and
        // as the code in the message. The default of 0 and any positive value open nothing.
        if (getIntent().getBooleanExtra("Key.From.Result.Page", false) && saveResult < 0) {
            showFeedbackDialog(4106, -saveResult, getString(R.string.save_video_failed_code, -saveResult));
        }
        // Non-premium users get an interstitial ad shortly after opening the editor
        if (!BillingManager.getInstance().getPurchaseHelper().isPurchased() && hideAdTask != null) {
            // 3*1000 is 3 seconds. The task is posted on the app-wide handler rather than this
            // activity, which is why releaseAdTask must remove it.
            AppContext.getInstance().postDelayed(hideAdTask, 3*1000);
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it shows the current interstitial and
     * then starts loading the next one.
     */
    private void showInterstitialAd() {
        if (!isFinishing()) {
            InterstitialAdManager.getInstance().show();
            AdLoader.getInstance().loadInterstitial();
        }
    }

    public void refreshClipController(){
        clipController.addClip();
    }

    /**
     * Sends the back, save, add-clip, go-to-begin, help and remove-ads buttons to onClick.
     */
    private void bindClickListeners() {
        ViewUtils.setClickListener(mBtnBack, this);
        ViewUtils.setClickListener(mBtnSave, this);
        ViewUtils.setClickListener(mAddClipView, this);
        ViewUtils.setClickListener(mGoToBegin, this);
        ViewUtils.setClickListener(findViewById(com.showhp.screenrecorder.R.id.btn_help), this);
        View removeAds = findViewById(com.showhp.screenrecorder.R.id.btn_remove_ads);
        ViewUtils.setClickListener(removeAds, this);
        // Remove ads is offered while the user has not paid.
        ViewUtils.setVisible(removeAds, !BillingManager.getInstance().getPurchaseHelper().isPurchased());
    }

    public void refreshPreview() {
        mPresenter.refreshPreview();
    }

    /**
     * An AudioPlayEvent goes through the same presenter back handling as the back button.
     */
    @Subscribe
    public void onEvent(AudioPlayEvent event) {
        mPresenter.handleBack(this);
    }

    @Subscribe
    public void onEvent(PositionEvent event) {
        mPresenter.setCurrentPosition(event.position);
    }

    @Subscribe
    public void onEvent(SeekEvent event) {
        mPresenter.seek(event.clipIndex, event.timestamp);
    }

    @Subscribe
    public void onEvent(ShowBannerEvent event) {
        setAlignLinesHidden(true, true);
    }

    /**
     * Playback is paused before the timeline scroll stops and the reset runs, so moving playback
     * cannot push the timeline during the reset.
     */
    @Subscribe
    public void onEvent(ResetEvent event) {
        mPresenter.pause();
        stopTimelineScroll();
        mPresenter.onReset(event);
    }

    @Subscribe
    public void onEvent(AudioTrackInfo event) {
        mPresenter.onAudioTrackInfo(event);
    }

    @Subscribe
    public void onEvent(ClipSelectEvent event) {
        mPresenter.onClipSelect(event);
    }

    @Subscribe
    public void onEvent(ClipEditEvent event) {
        mPresenter.onClipEdit(event);
    }

    /**
     * Ignored while the track panel is showing. Otherwise the clips are refreshed and the one
     * absolute position is used twice: converted to a clip-local timestamp for the seek bar, and
     * formatted as is for the position label.
     */
    @Subscribe
    public void onEvent(ClipChangedEvent event) {
        if (isFragmentShowing(VideoTrackFragment.class)) {
            return;
        }
        ViewUtils.setClickListener(mGoToBegin, this);
        mPresenter.refreshClips();
        int clipIndex = mPresenter.getCurrentClipIndex();
        long position = mPresenter.getCurrentPosition();
        updatePlaybackPosition(clipIndex, mPresenter.toClipTimestamp(clipIndex, position));
        updateCurrentPosition(position, TimeFormatUtils.formatTime(position));
    }

    @Subscribe
    public void onEvent(SurfaceReadyEvent event) {
        mPresenter.setSurface(mVideoView.getSurfaceHolder(),
                mVideoView.getWidth(), mVideoView.getHeight());
    }

    @Subscribe
    public void onEvent(PlaybackEvent event) {
        setSeekAnimVisible(event.visible);
    }

    /**
     * Dialog fragment classes are shown as dialogs tagged with their class name. Every other class
     * opens through FragmentNavigator with the event's animations and container.
     */
    @Subscribe
    public void onEvent(OpenFragmentEvent event) {
        if (DialogFragment.class.isAssignableFrom(event.fragmentClass)) {
            FragmentNavigator.createDialogFragment(this, event.fragmentClass, event.bundle, null)
                    .show(getSupportFragmentManager(), event.fragmentClass.getName());
        } else {
            FragmentNavigator.openFragment(this, event.fragmentClass,
                    event.enterAnim, event.exitAnim, event.popEnterAnim,
                    event.bundle, event.containerId, event.popExitAnim);
        }
    }

    /**
     * The scroll is stopped only when the seek bar is not already scrolling. A SwapEvent is then
     * posted, which comes back to the SwapEvent handler below.
     */
    @Subscribe
    public void onEvent(TimelineEvent event) {
        if (!mTimelineSeekBar.isScrolling()) {
            mTimelineSeekBar.stopScroll();
        }
        EventBusHelper.getInstance().post(new SwapEvent());
    }

    /**
     * When the swap panel is showing, openFragment removes it. Otherwise onSwap runs only when
     * none of the eight listed panels is showing.
     */
    @Subscribe
    public void onEvent(SwapEvent event) {
        if (isFragmentShowing(VideoSwapFragment.class)) {
            openFragment(VideoSwapFragment.class);
            return;
        }
        if (!isFragmentShowing(VideoImportFragment.class)
                && !isFragmentShowing(VideoTrimFragment.class)
                && !isFragmentShowing(StickerFragment.class)
                && !isFragmentShowing(VideoTextFragment.class)
                && !isFragmentShowing(VideoTimelineFragment.class)
                && !isFragmentShowing(VideoCropFragment.class)
                && !isFragmentShowing(VideoAnimationFragment.class)
                && !isFragmentShowing(AudioRecordFragment.class)){
            mPresenter.onSwap();
        }
    }

    /**
     * Checks two things before saving. With no SD card mounted, it shows dialog 4869 and logs the
     * case. When the screen check fails, it returns without a message. The event is stored before
     * the save starts, so a retry through request code 4106 can reuse the same width, height,
     * bitrate and frame rate.
     */
    @Subscribe
    public void onEvent(SaveVideoEvent event) {
        if (!SdCardUtils.isMounted()) {
            DialogUtils.show(this, false, getString(R.string.sd_card_not_mounted_hint), 4869);
            AnalyticsUtils.logEvent(this, "BaseActivity", "SaveVideo", "SDCardNotMounted");
            return;
        }
        if (!ScreenUtils.isAvailable(this)) {
            return;
        }
        AppPreferences.setChooseVideoQualityEvent(this, event);
        mPresenter.saveVideo(event.width, event.height, event.bitrate, event.frameRate);
    }

    @Subscribe
    public void onEvent(DurationEvent event) {
        mClipsDuration.setText(TimeFormatUtils.formatTime(event.duration));
    }

    @Subscribe
    public void onEvent(RefreshAllEvent event) {
        mPresenter.refreshAll();
    }

    @Subscribe
    public void onEvent(ShowFragmentEvent event) {
        setEditLayoutEnabled(event.showEditLayout);
    }

    /**
     * The presenter sees the result before the base class does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(this, requestCode, resultCode, data, null);
        super.onActivityResult(requestCode, resultCode, data);
        EventTracker.track("VideoEditActivity:onActivityResult:");
    }

    /**
     * The frame extractor is initialized again on every start, using the application context.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Analytics.startPage("VideoEditActivity");
        ExtractMpegFrames.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().setForeground(true);
        EditPageTracker.trackPage("EditActivityPage");
        EventTracker.track("BaseActivity:onResume");
    }

    /**
     * The foreground and editing flags are cleared on every pause. The ad task is cancelled only
     * when the pause comes from finishing, so a plain pause leaves it pending.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppContext.getInstance().setForeground(false);
        AppContext.getInstance().setVideoEditing(false);
        if (isFinishing()){
            releaseAdTask();
        }
    }

    /**
     * Safe to call more than once. After the first call the field is null and later calls do
     * nothing.
     */
    private void releaseAdTask() {
        if (hideAdTask != null) {
            AppContext.getInstance().removeCallbacks(hideAdTask);
            hideAdTask = null;
        }
    }

    /**
     * Handles clicks by view id. In debug mode, back ends the process at once. Save cancels the
     * pending interstitial, pauses playback and records the save click before starting the save.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.showhp.screenrecorder.R.id.btn_back) {
            if (AppPreferences.isDebugMode(this)) {
                System.exit(0);
            }
            LogUtils.log("VideoEditActivity", "点击Back按钮");
            EventTracker.track("BaseActivity:btn_back");
            AnalyticsUtils.logClick(this, "VideoEdit", "BtnBack", "BtnBack");
            mPresenter.handleBack(this);
        } else if (id == com.showhp.screenrecorder.R.id.btn_gotobegin) {
            mPresenter.goToBegin();
        } else if (id == com.showhp.screenrecorder.R.id.btn_fam) {
            mPresenter.onAddClicked((FragmentActivity) this);
            EditPageTracker.trackPage("EditActivityPage","Add");
        } else if (id == com.showhp.screenrecorder.R.id.btn_save) {
            releaseAdTask();
            mPresenter.pause();
            TesterLogger.log("TesterLog-Save", "点击保存按钮");
            EventTracker.track("BaseActivity:btn_save");
            AnalyticsUtils.logClick(this, "VideoEdit", "Save", "Save");
            AnalyticsUtils.logAction(this, "VideoEdit", "Save", "Save");
            AppPreferences.setIsClickSave(this, true);
            startVideoSave();
            EditPageTracker.trackPage("EditActivityPage","Save");
        } else if (id == com.showhp.screenrecorder.R.id.btn_help) {
            FragmentNavigator.showFragment(this, VideoHelpFragment.class, null, true);
        } else if (id == com.showhp.screenrecorder.R.id.btn_remove_ads) {
            FragmentNavigator.showFragment(this, RemoveAdsFragment.class, null, true);
        }
    }

    /**
     * Returns true whenever the fragment exists, even when its progress is showing and it is kept
     * on screen. In that case the back press is used up and nothing else happens.
     */
    private boolean dismissRemoveAdsFragment() {
        Fragment fragment = FragmentNavigator.findFragment(this, RemoveAdsFragment.class);
        if (fragment instanceof RemoveAdsFragment) {
            if (!((RemoveAdsFragment) fragment).isProgressVisible()) {
                FragmentNavigator.removeFragment(this, RemoveAdsFragment.class);
            }
            return true;
        }
        return false;
    }

    /**
     * Shrinks the preview out toward the screen centre over 300 ms. For example, on a 1080 by 1920
     * screen the animation point is (540, 960).
     */
    private boolean closeImageFragment() {
        if (FragmentUtils.isShowing(this, ImagePreviewFragment.class)) {
            AnimationUtils2.removeFragmentAnimated(this, ImagePreviewFragment.class,
                    ScreenUtils.getScreenWidth(this) / 2, ScreenUtils.getScreenHeight(this) / 2, 300L);
            return true;
        }
        return false;
    }

    private boolean closePressFragment() {
        if (FragmentUtils.isShowing(this, VideoPressFragment.class)) {
            AnimationUtils2.removeFragmentAnimated(this, VideoPressFragment.class,
                    ScreenUtils.getScreenWidth(this) / 2, ScreenUtils.getScreenHeight(this) / 2, 300L);
            return true;
        }
        return false;
    }

    private boolean closeImportFontFragment() {
        Fragment fragment = FragmentNavigator.findFragment(this, ImportFontFragment.class);
        if (fragment instanceof ImportFontFragment) {
            FragmentNavigator.removeFragment(this, ImportFontFragment.class);
            return true;
        }
        return false;
    }

    /**
     * A store fragment that is still loading stays open, but the back press is still used up. The
     * list fragment below follows the same rule.
     */
    private boolean closeStoreFontDetailFragment() {
        Fragment fragment = FragmentNavigator.findFragment(this, StoreFontDetailFragment.class);
        if (fragment instanceof StoreFontDetailFragment) {
            if (!((StoreFontDetailFragment) fragment).isLoading()) {
                FragmentNavigator.removeFragment(this, StoreFontDetailFragment.class);
            }
            return true;
        }
        return false;
    }

    private boolean closeStoreFontListFragment() {
        Fragment fragment = FragmentNavigator.findFragment(this, StoreFontListFragment.class);
        if (fragment instanceof StoreFontListFragment) {
            if (!((StoreFontListFragment) fragment).isLoading()) {
                FragmentNavigator.removeFragment(this, StoreFontListFragment.class);
            }
            return true;
        }
        return false;
    }

    private boolean closeImageSelectionFragment() {
        Fragment fragment = FragmentNavigator.findFragment(this, ImageSelectionFragment.class);
        if (fragment instanceof ImageSelectionFragment) {
            FragmentNavigator.removeFragment(this, ImageSelectionFragment.class);
            return true;
        }
        return false;
    }

    /**
     * Each check can take the back press and stop the chain, so order matters. The presenter's
     * back handling runs as soon as the back stack is empty, which means the image-selection,
     * sticker, exit-prompt, audio, album and remove-ads checks only run while fragments are on the
     * stack. The activity's own back runs only when every check passes.
     */
    @Override
    public void onBackPressed() {
        LogUtils.log("VideoEditActivity", "onBackPressed");
        if (isProgressViewShowing()) {
            LogUtils.log("VideoEditActivity", "Click back pressed but showing progress view");
            return;
        }

        if (BackPressHandler.handle(this)) {
            return;
        }

        if (closeImportFontFragment()) {
            return;
        }

        if (closePressFragment()) {
            return;
        }

        if (closeImageFragment()) {
            return;
        }

        if (closeStoreFontDetailFragment()) {
            return;
        }

        if (closeStoreFontListFragment()) {
            return;
        }

        if (FragmentNavigator.getBackStackCount(this) == 0 && !isProgressViewShowing()) {
            EventTracker.track("VideoEdit:" + "onBackPressed");
            AnalyticsUtils.logClick(this, "VideoEdit", "Return", "onBackPressed");
            mPresenter.handleBack(this);
            return;
        }

        if (closeImageSelectionFragment()) {
            return;
        }

        // While the sticker panel shows, back presses are swallowed and the panel stays open.
        if (FragmentUtils.isShowing(this, StickerFragment.class)) {
            return;
        }

        // When the prompt applies, seeking is turned off and the press is used up.
        if (shouldShowExitPrompt()) {
            mPresenter.setSeekEnabled(false);
            return;
        }

        // The two helpers return false when they took the press, so false ends the chain here.
        if (!handleAudioEditBack()) {
            return;
        }
        if (!handleMusicAlbumBack()) {
            return;
        }

        if (dismissRemoveAdsFragment()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * openFragment removes AudioEditFragment. It returns false to report that the press was used.
     */
    private boolean handleAudioEditBack() {
        if (FragmentUtils.isShowing(this, AudioEditFragment.class)) {
            openFragment(AudioEditFragment.class);
            return false;
        }
        return true;
    }

    /**
     * Only an album-details page inside the music browser's child fragments is closed. It animates
     * toward the point saved for AlbumDetailsFragment, over 300 ms.
     */
    private boolean handleMusicAlbumBack() {
        if (FragmentUtils.isShowing(this, MusicBrowserFragment.class)) {
            Fragment f = FragmentNavigator.findFragment(this, MusicBrowserFragment.class);
            if (f != null && FragmentUtils.isShowing(f.getChildFragmentManager(), AlbumDetailsFragment.class)) {
                Point p = AppPreferences.getPoint(this, AlbumDetailsFragment.class);
                AnimationUtils2.removeFragmentAnimated(f.getChildFragmentManager(),
                        AlbumDetailsFragment.class, p.x, p.y, 300L);
                return false;
            }
        }
        return true;
    }

    /**
     * True only when an ad is loaded, the import panel is showing and there are no clips. For
     * example, with the import panel showing, zero clips and an ad loaded, it returns true; with
     * the import panel hidden, it returns false.
     */
    private boolean shouldShowExitPrompt() {
        if (!isFragmentShowing(VideoImportFragment.class)
                && isFragmentShowing(VideoSelectionFragment.class)
                && mPresenter.getClipCount() < 1) {
            return false;
        }
        return isAdLoaded()
                && isFragmentShowing(VideoImportFragment.class)
                && mPresenter.getClipCount() < 1;
    }

    @Override
    public void onClipMoved(View view, int position, long time, int clip, boolean complete) {
        mPresenter.onClipMoved(position, time, clip, complete);
    }

    /**
     * Ignored while an AudioRecordFragment exists that reports it cannot play.
     */
    @Override
    public void onClipDragStart(View view, int position, long time) {
        Fragment fragment = FragmentNavigator.findFragment(this, AudioRecordFragment.class);
        if (fragment instanceof AudioRecordFragment) {
            if (!((AudioRecordFragment) fragment).canPlay()) {
                return;
            }
        }
        mPresenter.onClipDragStart(position, time);
    }

    @Override
    public void onClipDragEnd(View view, int position, long time) {
        // Whether the seek bar is auto-scrolling decides whether the presenter syncs at the drag's
        // end.
        boolean sync = mTimelineSeekBar.isAutoScroll();
        mPresenter.onClipDragEnd(position, time, sync);
    }

    @Override
    public void onClipDrop(View view, int position, long time) {
        mPresenter.onClipDrop(position, time);
    }

    /**
     * Always false.
     */
    @Override
    public boolean isRemoving() {
        return false;
    }

    /**
     * Clips are not reordered while the timeline, track or audio-record panel is showing.
     */
    @Override
    public void onItemMoved(View view, int fromPosition, int toPosition) {
        if (isFragmentShowing(VideoTimelineFragment.class)
                || isFragmentShowing(VideoTrackFragment.class)
                || isFragmentShowing(AudioRecordFragment.class)) {
            return;
        }
        mPresenter.moveClip(fromPosition, toPosition);
    }

    /**
     * Callbacks with empty bodies ignore their events. Of the item callbacks, only selection and
     * deselection reach the presenter.
     */
    @Override
    public void onItemAction(BaseItem item) {
    }

    @Override
    public void onItemTouched(View view, BaseItem item) {
    }

    @Override
    public void onItemSelected(View view, BaseItem item) {
        mPresenter.onItemSelected(item);
    }

    @Override
    public void onItemChanged(View view, BaseItem item, BaseItem sticker) {
    }

    @Override
    public void onItemDeselected(View view, BaseItem item) {
        mPresenter.onItemDeselected(item);
    }

    @Override
    public void onItemLongPress(View view, BaseItem item) {
    }

    @Override
    public void onItemResize(View view, BaseItem item, BaseItem sticker) {
    }

    @Override
    public void onItemRotate(View view, BaseItem item, BaseItem sticker) {
    }

    @Override
    public void onItemSwap(BaseItem item1, BaseItem item2) {
    }

    @Override
    public void onItemHover(View view, BaseItem item) {
    }

    @Override
    public void onItemRelease(View view, BaseItem item) {
    }

    @Override
    public void onItemClick(View view, BaseItem item) {
    }

    /**
     * Here openFragment removes the given fragment class through FragmentNavigator. The swap and
     * audio-edit paths use it to close a panel that is showing.
     */
    @Override
    public void openFragment(Class fragmentClass) {
        FragmentNavigator.removeFragment(this, fragmentClass);
    }

    @Override
    public boolean isFragmentShowing(Class fragmentClass) {
        return FragmentUtils.isShowing(this, fragmentClass);
    }

    @Override
    public View getCurrentView() {
        return mBannerAdLayout;
    }

    @Override
    public void setItemViewVisible(boolean visible) {
        ViewUtils.setVisible(mItemView, visible);
    }

    @Override
    public void setItemFreeze(boolean freeze) {
        mItemView.setFreeze(freeze);
    }

    @Override
    public void setItemLockSelection(boolean isLockSelection) {
        mItemView.setLockSelection(isLockSelection);
    }

    @Override
    public void setEditButtonEnabled(boolean enabled) {
        mItemView.setIsShowEditBtnEnabled(enabled);
    }

    /**
     * Passes no text and uses the same flag for both progress states.
     */
    @Override
    public void setEditLayoutEnabled(boolean enabled) {
        mEditLayoutView.updateProgress(null, enabled, enabled);
    }

    @Override
    public boolean isProgressViewShowing() {
        return mEditLayoutView.isProgressShowing();
    }

    /**
     * 42 gives "42%" with both flags true. 100 gives "100%" with both flags false, which ends the
     * busy state.
     */
    @Override
    public void setProgress(int percent, int progress) {
        mEditLayoutView.updateProgress(percent + "%", percent < 100, percent < 100);
    }

    @Override
    public void onEditLayoutStateChanged(int state) {
        mEditLayoutView.onStateChanged(state);
    }

    @Override
    public int getPlayingClipIndex() {
        return mPresenter.getPlayingClipIndex();
    }

    @Override
    public void setClipsDuration(String text) {
        ViewUtils.setText(mClipsDuration, text);
    }

    @Override
    public void updateCurrentPosition(long time, String text) {
        // The text is set only when it changes, which avoids redrawing on every position tick.
        if (mCurrentPosition != null && !TextUtils.equals(mCurrentPosition.getText(), text)) {
            ViewUtils.setText(mCurrentPosition, text);
        }
        if (clipController != null) { // the presenter's first seek reports before onCreate makes it
            clipController.setPlaybackPosition(time, text);
        }
    }

    @Override
    public void releasePromoteAd() {
        super.releasePromoteAd();
        if (mBannerAdLayout!=null){
            mBannerAdLayout.removeAllViews();
        }
    }

    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public ViewGroup getPreviewContainer() {
        return mMiddleLayout;
    }

    public void stopTimelineScroll() {
        if (mTimelineSeekBar != null) {
            mTimelineSeekBar.stopScroll();
        }
    }

    @Override
    public void setBannerAdVisible(boolean visible) {
        ViewUtils.setVisible(mBannerAdLayout, visible);
    }

    @Override
    public void showMessageDialog(boolean interrupted, String message, int code) {
        DialogUtils.show(this, interrupted, message, code);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }
    @Override
    public void showDialog(long duration) {
        DialogUtils.showDialog(this, duration);
    }

    /**
     * Opens the result activity with the saved path and the video/mp4 type. The saved flag is
     * added only when isSaved is true. The promote ad is released one second later, after this
     * activity has already finished.
     */
    @Override
    public void finishWithResult(boolean isSaved, SaveResult result) {
        Intent data = new Intent();
        data.putExtra("Key.Save.File.Path", result.path);
        data.putExtra("Key.Media.Mime.Type", "video/mp4");
        if (isSaved) {
            data.putExtra("Key.Media.File.Is.Saved", true);
        }
        ThreadUtils.postDelayed(this::releasePromoteAd, TimeUnit.SECONDS.toMillis(1));
        data.setClass(this, VideoResultActivity.class);
        startActivity(data);
        finish();
    }

    /**
     * Launched from a shortcut, or with MainActivity already on the stack, it hands off to the
     * helper. Otherwise it starts MainActivity in a fresh task, clearing the old one, with tab
     * flag 3. It finishes in both cases.
     */
    @Override
    public void returnToMainActivity() {
        if (fromShortCut || ActivityStack.getInstance().contains(MainActivity.class)) {
            new VideoEditorInitHelper(this, true);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("defaultSelectTabPositionFlag", 3);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Toggles the progress layout inside the music browser. It does nothing when that fragment or
     * its view does not exist.
     */
    @Override
    public void setProgressBarVisible(boolean visible) {
        Fragment fragment = FragmentNavigator.findFragment(this, MusicBrowserFragment.class);
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                ViewUtils.setVisible(view.findViewById(com.showhp.screenrecorder.R.id.progressbarLayout), visible);
            }
        }
    }

    /**
     * Returns true when the presenter has zero clips or fewer; the log line does not affect the
     * result.
     */
    @Override
    protected boolean isReturnToMain() {
        LogUtils.log("VideoEditActivity", "isFromResultActivity=" + isFromResultActivity());
        return mPresenter.getClipCount() <= 0;
    }

    /**
     * All three dialog outcomes, negative, neutral and finish, only remove the import panel.
     */
    @Override
    protected void onNegativeClick() {
        FragmentNavigator.removeFragment(this, VideoImportFragment.class);
    }

    @Override
    protected void onNeutralClick() {
        FragmentNavigator.removeFragment(this, VideoImportFragment.class);
    }

    @Override
    protected void onFinishAction() {
        FragmentNavigator.removeFragment(this, VideoImportFragment.class);
    }

    @Override
    public void showErrorDialog(int errorCode, String message) {
        DialogUtils.show(this, true, message, errorCode, createClickWrapper());
    }

    @Override
    public void setTimelineTimestamp(long timestamp) {
        mItemView.setCurrentTimestampUs(timestamp);
    }

    /**
     * A true request still hides the controls when the presenter has no clip.
     */
    @Override
    public void setVideoControlVisible(boolean visible) {
        visible = mPresenter.hasClip() && visible;
        ViewUtils.setVisible(mVideoControlLayout, visible);
    }

    @Override
    public void setGoToBeginVisible(boolean visible) {
        ViewUtils.setVisibility(mGoToBegin, visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSeekAnimVisible(boolean visible) {
        ViewUtils.setVisible(mSeekAnimView, visible);
    }

    @Override
    public void showFileCorruptedDialog() {
        new FileCorruptedDialog(this).show();
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.activity_video_edit;
    }

    /**
     * The panel is added, not replaced, into the expand layout. It is tagged and put on the back
     * stack under its class name, so isFragmentShowing and the back chain can find it. Committing
     * with state loss allowed lets it go through after state is saved. Any exception is printed
     * and swallowed, and no panel appears.
     */
    @Override
    public void showTrackFragment(Bundle bundle) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.expand_fragment_layout, Fragment.instantiate(this,
                            VideoTrackFragment.class.getName(),
                            bundle), VideoTrackFragment.class.getName())
                    .addToBackStack(VideoTrackFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the track panel, with the fade-in animation turned off through the bundle.
     */
    @Override
    public void showTimelineFragment() {
        try {
            Bundle bundle = BundleBuilder.create()
                    .putBoolean("Key.Allow.Execute.Fade.In.Animation", false)
                    .build();
            getSupportFragmentManager().beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.expand_fragment_layout, Fragment.instantiate(this,
                            VideoTimelineFragment.class.getName(),
                            bundle), VideoTimelineFragment.class.getName())
                    .addToBackStack(VideoTimelineFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens full screen with the selected Uri, the clip index and the dark pre-cut theme.
     */
    @Override
    public void showImportFragment(Uri uri, int clipIndex) {
        try {
            Bundle bundle = BundleBuilder.create()
                    .putParcelable("Key.Selected.Uri", uri)
                    .putInt("Key.Current.Clip.Index", clipIndex)
                    .putInt("Key.Import.Theme", R.style.PreCutDarkStyle)
                    .build();
            getSupportFragmentManager().beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.full_screen_fragment_container, Fragment.instantiate(this,
                            VideoImportFragment.class.getName(),
                            bundle), VideoImportFragment.class.getName())
                    .addToBackStack(VideoImportFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVolumeFragment(Bundle bundle) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.bottom_layout, Fragment.instantiate(this,
                            VideoVolumeFragment.class.getName(),
                            bundle), VideoVolumeFragment.class.getName())
                    .addToBackStack(VideoVolumeFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped when a swap panel is already showing or one is pending. The add-clip button is
     * animated into view and the first-swap hint is marked as clicked. canShowSwap is cleared
     * before the commit and restored if the commit throws, so a failed commit does not block later
     * panels.
     */
    @Override
    public void showSwapFragment(int clipIndex) {
        if (isFragmentShowing(VideoSwapFragment.class)) {
            return;
        }
        if (!canShowSwap){
            LogUtils.log("VideoEditActivity", "Ignore this popup swap UI");
            return;
        }
        Bundle bundle = BundleBuilder.create()
                .putInt("Key.Selected.Clip.Index", clipIndex)
                .build();
        ViewUtils.animateVisible(mAddClipView, true);
        if (!AppPreferences.hasClickFirstSwapHint(this)) {
            AppPreferences.setHasClickFirstSwapHint(this, true);
        }
        try {
            canShowSwap = false;
            getSupportFragmentManager().beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.bottom_layout, Fragment.instantiate(this,
                            VideoSwapFragment.class.getName(),
                            bundle), VideoSwapFragment.class.getName())
                    .addToBackStack(VideoSwapFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            canShowSwap = true;
        }
    }

    @Override
    public void showSelectionFragment(Bundle bundle) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(com.showhp.screenrecorder.R.id.full_screen_fragment_container, Fragment.instantiate(this,
                            VideoSelectionFragment.class.getName(),
                            bundle), VideoSelectionFragment.class.getName())
                    .addToBackStack(VideoSelectionFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startVideoSave() {
        // A new helper is built for each save.
        VideoSaveHelper saveHelper = new VideoSaveHelper(this);
        saveHelper.save();
    }

    /**
     * The request code is how the answer gets back. Code 4106 comes back through onFragmentResult
     * or onDialogCancelled, and both retry the save.
     */
    @Override
    public void showFeedbackDialog(int requestCode, int type, String message) {
        ((FragmentDialogBuilder.Builder) FragmentDialogBuilder.create(this, getSupportFragmentManager())
                .setRequestCode(requestCode))
                .setTitle(TextFormatUtils.formatTitle(getResources().getString(com.showhp.screenrecorder.R.string.feedback)))
                .setMessage(message)
                .setPositiveButton(TextFormatUtils.formatButton(getResources().getString(R.string.ok)))
                .show();
    }

    /**
     * Cancelling the 4106 dialog also retries the save with the stored quality choice. When no
     * choice was stored, nothing happens.
     */
    @Override
    public void onDialogCancelled(int requestCode) {
        switch (requestCode) {
            case 4106: {
                SaveVideoEvent event = AppPreferences.getChooseVideoQualityEvent(this);
                if (event != null) {
                    mPresenter.saveVideo(event.width, event.height, event.bitrate, event.frameRate);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle data) {
        switch (requestCode) {
            case 4106: {
                SaveVideoEvent event = AppPreferences.getChooseVideoQualityEvent(this);
                if (event != null) {
                    mPresenter.saveVideo(event.width, event.height, event.bitrate, event.frameRate);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The removal is posted so it runs after the current call returns. The presenter is told at
     * once.
     */
    public void removeRemoveAdsLater() {
        ThreadUtils.post(this::removeRemoveAdsFragment);
        mPresenter.onRemoveAds();
    }

    private void removeRemoveAdsFragment() {
        Fragment fragment = FragmentNavigator.findFragment(this, RemoveAdsFragment.class);
        if (fragment != null) {
            try {
                // A plain commit, which throws if state was already saved; the exception is caught
                // and printed.
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The seek bar and the clip panel follow every report. The trim or duration label is
     * re-checked only when the clip index changes. For example, moving from clip 0 to 2 checks it
     * once, and further reports for clip 2 skip the check.
     */
    @Override
    public void updatePlaybackPosition(int clipIndex, long timestamp) {
        mTimelineSeekBar.updatePosition(clipIndex, timestamp);
        if (clipController != null) {
            clipController.selectClip(clipIndex);
            if (currentClipIndex != clipIndex) {
                currentClipIndex = clipIndex;
                boolean flag = clipController.hasCurrentClip();
                if (flag != isDurationMode) {
                    isDurationMode = flag;
                    icon_cut.setImageResource(isDurationMode ? com.showhp.screenrecorder.R.drawable.ic_duration
                            : com.showhp.screenrecorder.R.drawable.ic_trim);
                    text_cut.setText(isDurationMode ? R.string.duration : R.string.trim);
                }
            }
        }
    }

    public void resetClipIndex(){
        currentClipIndex = -1;
    }

    /**
     * Taken from the seek bar, not the presenter, so it follows what the timeline shows.
     */
    @Override
    public int getCurrentClipIndex() {
        return mTimelineSeekBar.getCurrentClipIndex();
    }

    @Override
    protected PromoteAdPresenter createPromoteAd() {
        // Returns null until the presenter exists, since the ad presenter comes from it.
        if (mPresenter != null) {
            return mPresenter.createAdPresenter(getActivityContext(), mBannerAdLayout, getAdLocation());
        }
        return null;
    }

    /**
     * Does nothing until both lines are bound. A line's visibility changes, and the line is
     * brought to the front, only when its visibility actually differs, so repeated calls cause no
     * extra layout work.
     */
    @Override
    public void setAlignLinesHidden(boolean hiddenV, boolean hiddenH) {
        if (mImgAlignlineV == null || mImgAlignlineH == null) {
            return;
        }
        int verticalVisibility = hiddenV ? View.GONE : View.VISIBLE;
        int horizontalVisibility = hiddenH ? View.GONE : View.VISIBLE;
        if (mImgAlignlineV.getVisibility() != verticalVisibility) {
            mImgAlignlineV.setVisibility(verticalVisibility);
            mImgAlignlineV.bringToFront();
        }
        if (mImgAlignlineH.getVisibility() != horizontalVisibility) {
            mImgAlignlineH.setVisibility(horizontalVisibility);
            mImgAlignlineH.bringToFront();
        }
    }

    /**
     * Undoes onCreate's registration, clears the editing flag, releases the clip panel and cancels
     * any pending ad task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        configManager.unregister(this);
        AppContext.getInstance().setVideoEditing(false);
        clipController.release();
        releaseAdTask();
    }
}
