/*
 * Common base for the app's screens. It wraps the base context in the saved language's locale. On
 * create it puts the activity on the shared activity stack, sets up logging and ad-card
 * attachment, paints a black status bar, fills in the draft workspace name and installs or
 * releases the shared editor callback. Later lifecycle steps handle entry and exit tracking, log
 * flushing and promote-ad creation; onDestroy undoes the stack and ad-card registration.
 * returnToMain tears down editing state, kills a separate video-process service and restarts the
 * main screen in a fresh task. The class also records video-save outcomes, sends dialog buttons
 * either to main or to subclass hooks, and forwards permission results to EasyPermissions.
 */
package com.jalralin.instashot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.advertisement.card.AdCardManager;
import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.DensityUtils;
import com.jalralin.baseutils.utils.FeatureUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.graphicsitems.GraphicItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemCleaner;
import com.jalralin.instashot.common.EditorManager;
import com.jalralin.instashot.common.ImageEditorCallback;
import com.jalralin.instashot.common.VideoEditorCallback;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.data.ProcessPrefs;
import com.jalralin.libhttputil.HttpBaseActivity;
import com.jalralin.utils.AbstractClickWrapper;
import com.jalralin.utils.ConfigUtils;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.workspace.WorkspaceUtils;
import com.cc.promote.PromoteAdPresenter;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.screenrecorder.ad.DummyActivity;
import com.showhp.screenrecorder.widget.ActivityStack;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.ActivityTracker;
import unnamed.Analytics;
import unnamed.EventLogger;
import unnamed.NotificationHelper;
import unnamed.PromoteViewTracker;

public abstract class BaseActivity
        extends HttpBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Subclasses read this right after super.onCreate and skip their own setup when it is true;
     * this class starts it at false and never sets it.
     */
    protected boolean hasInitialized = false;
    protected EventBusHelper configManager;
    /**
     * Created lazily in onResume from createPromoteAd, and dropped by releasePromoteAd only while
     * the tracker's current view matches getCurrentView.
     */
    protected PromoteAdPresenter promoteAd;


    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource lookup of the activity already uses the
        // locale built from the saved language preference.
        super.attachBaseContext(InstashotContextWrapper.wrap(newBase,
                ScreenUtils.getLocale(newBase, AppPreferences.getLanguage(newBase))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Entry is reported before super.onCreate runs; onDestroy reports the matching exit with
        // false.
        ActivityTracker.track(this, getClass().getSimpleName(), true);

        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().add(this);

        // Writes the stored language back through changeLanguage, so a failure while storing it is
        // logged and reported instead of thrown.
        changeLanguage(this, AppPreferences.getLanguage(this));

        LogUtils.init(ScreenUtils.getLogFolder(this), "instashot");
        // When the config enables logging, console output is on and file output off. The last call
        // replaces the blanket enable with the stored log setting, so that setting has the final
        // say.
        if (ConfigUtils.isLogEnabled(this)) {
            LogUtils.setLogEnabled(true);
            LogUtils.setConsoleEnabled(true);
            LogUtils.setFileEnabled(false);
            LogUtils.setLogEnabled(ConfigUtils.getLogSetting(this));
        }

        DummyActivity.update(this, 0);
        // Paired with detach in onDestroy.
        AdCardManager.getInstance().attach(this);

        // setStatusBarColor needs the system-bar-background flag and exists only from Lollipop on.
        if (FeatureUtils.isLollipopOrAbove()) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.BLACK);
        }

        initWorkspaceName();
        initEditorState();

        configManager = EventBusHelper.getInstance();
    }

    private void initWorkspaceName() {
        // A draft path is chosen only when none is stored, and only for the image or video editor;
        // on any other screen it stays empty.
        if (TextUtils.isEmpty(AppPreferences.getDraftPath(this))) {
            String draftName = null;
            if (this instanceof ImageEditActivity) {
                draftName = WorkspaceUtils.getImageWorkspaceName(this);
            } else if (this instanceof VideoEditActivity) {
                draftName = WorkspaceUtils.getVideoWorkspaceName(this);
            }

            // An empty name is not stored, so the next editor launch tries again.
            if (!TextUtils.isEmpty(draftName)) {
                AppPreferences.setDraftPath(this, draftName);
            }
        }
    }

    private void initEditorState() {
        // Image edit, video edit and video compress screens install a callback bound to this
        // activity. Every other screen releases the shared editor.
        EditorManager editorManager = EditorManager.getInstance(this);
        final boolean isImageEditor = this instanceof ImageEditActivity;
        if (isImageEditor) {
            editorManager.setCallback(new ImageEditorCallback(this, true));
        } else if (this instanceof VideoEditActivity || this instanceof VideoCompressActivity) {
            editorManager.setCallback(new VideoEditorCallback(this, true));
        }

        if (!isImageEditor && !(this instanceof VideoEditActivity)
                && !(this instanceof VideoCompressActivity)) {
            editorManager.release();
        }

        // The density is computed once per process and kept in a static field; zero or below means
        // it has not been set yet.
        if (DensityUtils.density <= 0) {
            DensityUtils.density = DensityUtils.computeDensity(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initAfterCreate();
    }

    private void initAfterCreate() {

    }

    /**
     * Only an activity whose getCurrentView equals the tracker's current view frees the presenter.
     * With the default null view, this happens only while the tracker also holds null. Errors are
     * printed, not thrown.
     */
    public void releasePromoteAd() {
        try {
            // 释放广告操作
            if (promoteAd != null && PromoteViewTracker.getInstance().getCurrentView() == getCurrentView()) {
                promoteAd.a();
                promoteAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Result screens track entry in their own onResume, which has a one-second guard.
        if (!(this instanceof BaseResultActivity)) {
            ActivityTracker.track(this, getClass().getSimpleName(), true);
        }

        // Recreated after each release; subclasses that return null leave it null, so creation is
        // tried again on every resume.
        if (promoteAd == null) {
            promoteAd = createPromoteAd();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Buffered log output is written out before the activity can be stopped or killed in the
        // background.
        LogUtils.flush();
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the add from onCreate, keyed by the activity's class.
        ActivityStack.getInstance().remove(this.getClass());
        AdCardManager.getInstance().detach(this);

        ActivityTracker.track(this, getClass().getSimpleName(), false);
    }

    /**
     * Tears down editing state in this order: video process, promote ad, editor, graphic items and
     * item cleaner, then the scale is reset to 1. It then launches the main screen with NEW_TASK
     * and CLEAR_TASK, which clears the whole task, and finishes this activity.
     */
    public void returnToMain(boolean removeAllActivityFlag) {
        LogUtils.log("BaseActivity", "return2MainActivity");

        killVideoProcessService();
        releasePromoteAd();
        EditorManager.getInstance(this).release();
        GraphicItemManager.getInstance(this).release();
        ItemCleaner.getInstance(this).clear();
        AppPreferences.setScale(this, 1.0F);

        Intent intent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Screens other than result screens ask the main screen to open on tab position 2.
        if (!(this instanceof BaseResultActivity)) {
            intent.putExtra("defaultSelectTabPositionFlag", 2);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Any exception while storing the language is logged and sent to analytics instead of crashing
     * the caller.
     */
    public void changeLanguage(Context context, int language) {
        try {
            AppPreferences.setLanguage(context, language);
        } catch (Exception e) {
            LogUtils.error("BaseActivity", "changeLanguage", e);
            AnalyticsUtils.logError(this, "BaseActivity",
                    "changeLanguage failed Exception", "ClassCastException");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void killVideoProcessService() {
        // The stored pid is read and then overwritten with -100 before it is used. A second call
        // therefore sees a non-positive pid and does nothing.
        int servicepid = ProcessPrefs.getServicePid(this);
        ProcessPrefs.setServicePid(this, -100);
        LogUtils.log("BaseActivity", "killVideoProcessService servicepid=" + servicepid);

        // Only a positive pid belonging to another process is killed. After that, all
        // notifications this app has posted are cancelled.
        if (servicepid > 0 && servicepid != android.os.Process.myPid()) {
            try {
                LogUtils.log("BaseActivity", "killService MyId=" + android.os.Process.myPid());
                android.os.Process.killProcess(servicepid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                NotificationManager nm;
                nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
            } catch (Exception e) {
                LogUtils.log("BaseActivity", ScreenUtils.getStackTrace(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a save state to analytics: 100 is logged as success, 102 as cancelled and 101 as
     * failed. Any other value logs nothing but still runs the steps below. A non-100 state with
     * the ffmpeg-mux flag set is reported once more. Resetting the save version to -1 makes
     * onVideoSaveFinished skip this save, because -1 never equals the version code.
     */
    public void onVideoSaveResult(int state) {
        final boolean isVideo = isVideoSaveMode();

        if (state == 100) {
            EventLogger.log((Context) this, "video_save_success");
            Analytics.logEvent("SaveVideoSuccess");

            NotificationHelper.logSaveSuccess(isVideo);
        } else if (state == 102) {
            EventLogger.log((Context) this, "video_save_cancel");
            Analytics.logEvent("SaveVideoCancelled");

            NotificationHelper.logSaveCancelled(isVideo);
        } else if (state == 101) {
            EventLogger.log((Context) this, "video_save_error");

            NotificationHelper.logSaveFailed(isVideo);
            Analytics.logEvent("SaveVideoFailed");
        }

        final boolean toFfmpegMux = ProcessPrefs.isFfmpegMux(this);
        if (toFfmpegMux && state != 100) {
            ScreenUtils.reportEvent("VideoSwitchToFfmpegMux");
        }

        AppPreferences.setSaveVideoAppVersion(this, -1);
    }

    /**
     * Works only from stored preferences. It acts only when the stored save version equals this
     * build's version code. The saved duration then picks the outcome: -100 counts as cancelled or
     * failed depending on isCanceled, a positive value as success, and anything else (for example
     * 0) as failure. The version is then reset so the same save is not logged twice.
     */
    protected void onVideoSaveFinished(boolean isCanceled) {
        final int appVersion = AppPreferences.getSaveVideoAppVersion(this);

        final boolean isVideo = isVideoSaveMode();

        final int videoDuration = ProcessPrefs.getSavedVideoDuration(this);
        final int myAppVersion = ScreenUtils.getVersionCode(this);
        if (appVersion != myAppVersion) {
            return;
        }

        if (appVersion != -1) {
            if (videoDuration == -100) {
                if (isCanceled) {
                    EventLogger.log((Context) this, "video_save_cancel");

                    NotificationHelper.logSaveCancelledSilently(isVideo);
                } else {
                    EventLogger.log((Context) this, "video_save_error");

                    NotificationHelper.logSaveFailedSilently(isVideo);
                    Analytics.logEvent("SaveVideoFailedWithoutNotification");

                    if (isVideo) {
                        NotificationHelper.logVideoErrorCode(5123);
                    } else {
                        NotificationHelper.logGifErrorCode(4866);
                    }

                    ScreenUtils.reportEvent("FailedWithoutNotification");
                }
            } else if (videoDuration > 0) {
                EventLogger.log((Context) this, "video_save_success");

                NotificationHelper.logSaveSuccess(isVideo);
                NotificationHelper.logSaveFinishedSilently(isVideo);
            } else {
                EventLogger.log((Context) this, "video_save_error");

                NotificationHelper.logSaveFailed(isVideo);
            }

            AppPreferences.setSaveVideoAppVersion(this, -1);
        }
    }

    /**
     * Counts as video when either the video-save flag or the ffmpeg-mux flag is stored; when both
     * are false, onVideoSaveFinished takes its non-video error-code branch.
     */
    protected boolean isVideoSaveMode() {
        return ProcessPrefs.isVideoSave(this) || ProcessPrefs.isFfmpegMux(this);
    }

    /**
     * Each button goes back to main while isReturnToMain is true (the default), and otherwise to
     * the matching subclass hook. The positive button also opens feedback when the wrapper carries
     * a non-empty report extra; this happens after navigation has started.
     */
    protected AbstractClickWrapper createClickWrapper() {
        return new AbstractClickWrapper() {
            @Override
            public void onPositive() {
                super.onPositive();

                if (isReturnToMain()) {
                    returnToMain(false);
                } else {
                    onFinishAction();
                }

                final String report = getExtra("Msg.Report");
                final String subject = getExtra("Msg.Subject");
                if (report != null && report.length() > 0) {
                    ScreenUtils.sendFeedback(BaseActivity.this,
                            null, report, subject);
                }
            }

            @Override
            public void onNegative() {
                super.onNegative();
                if (isReturnToMain()) {
                    returnToMain(false);
                } else {
                    onNegativeClick();
                }
            }

            @Override
            public void onNeutral() {
                super.onNeutral();
                if (isReturnToMain()) {
                    returnToMain(false);
                } else {
                    onNeutralClick();
                }
            }
        };
    }

    /**
     * The default null view is compared with the tracker's view in releasePromoteAd.
     */
    protected View getCurrentView() {
        return null;
    }

    /**
     * The default returns no presenter, so onResume leaves promoteAd null.
     */
    protected PromoteAdPresenter createPromoteAd() {
        return null;
    }

    public void onAdShown() {

    }

    /**
     * The default sends every dialog button back to the main screen.
     */
    protected boolean isReturnToMain() {
        return true;
    }

    protected void onFinishAction() {

    }

    protected void onNegativeClick() {

    }

    protected void onNeutralClick() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing this activity as the receiver lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied below, and both only log.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.debug("BaseActivity",
                "onPermissionsGranted:" + requestCode + ":" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.debug("BaseActivity",
                "onPermissionsDenied:" + requestCode + ":" + perms);
    }

    protected Activity getActivityContext() {
        // Returns the dummy activity's static instance while one exists, and this activity
        // otherwise.
        return DummyActivity.instance != null ? DummyActivity.instance : this;
    }
}
