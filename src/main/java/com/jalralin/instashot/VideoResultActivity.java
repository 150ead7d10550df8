/*
 * Runs the result page for a video save done by VideoProcessService, talking to the service
 * through Messenger messages. The activity starts and binds the service. On connect it registers
 * its own Messenger, which is backed by ResultHandler. When AppPreferences says a send is pending,
 * it writes the save info to ProcessPrefs and sends the request. Progress and result messages come
 * back to ResultHandler, which moves the progress view and re-arms a 30-second stall check. On a
 * result, it persists the code, runs success or failure bookkeeping, stops the service and
 * switches the layout. The saveResult field holds the outcome, with -100 meaning none yet, and a
 * recreated instance recovers it in loadSaveResult.
 */
package com.jalralin.instashot;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.ExceptionReporter;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.MediaStoreUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.exception.CollectStartVideoSaveServiceExecption;
import com.jalralin.exception.StartVideoSaveServiceExeception;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.data.ProcessPrefs;
import com.jalralin.instashot.fragment.video.VideoPreviewFragment;
import com.jalralin.instashot.service.VideoProcessService;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.instashot.xrec.XRecManager;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.EventTracker;
import com.jalralin.utils.FileUtils;
import com.jalralin.utils.SaveHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.ToastUtils;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.srvideoplay.SRVideoPlayer;
import com.showhp.screenrecorder.utils.FileCheckUtils;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.EditPageTracker;
import unnamed.EventLogger;
import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.NotificationHelper;
import unnamed.ActivityTracker;
import unnamed.ResultHelper;
import unnamed.VideoResultPresenter;
import unnamed.VideoResultView;
import unnamed.UploadEvent;
import unnamed.SaveCompletedEvent;
import unnamed.UploadManager;

/**
 * Shows the progress and the result of saving a video through {@link VideoProcessService}.
 * <p/>
 * If saving makes no progress for a while, the current progress is reported.
 * <p/>
 * When saving completes, fails or is cancelled by the user, the service is stopped
 * and the user can go back to the editing page.
 */
public class VideoResultActivity extends BaseResultActivity<VideoResultView, VideoResultPresenter> implements VideoResultView {
    private static final String TAG = "VideoResultActivity";

    /**
     * Set true once a successful result is shown or read back. It survives recreation through
     * onSaveInstanceState, and onClick, onBackPressed and onDestroy branch on it.
     */
    protected boolean videoSaveCompleted = false;
    protected boolean videoSaveFailed = false;
    /**
     * Set by cancelSaving. Afterwards, progress codes 0 and 1 are ignored, and a positive result
     * no longer switches to the completed layout.
     */
    private boolean savingCancelled = false;
    private ResultHandler handler;
    /**
     * -100 means no result is known yet. A positive value is success. A negative value is failure,
     * and its magnitude is the error code, so -5392 gives code 5392. The value -1 is the generic
     * failure and stores no code.
     */
    private int saveResult = -100;
    /**
     * Set only when this instance sends the save request. handleSaveResult measures elapsed time
     * from it, and it stays 0 in an instance that did not send the request itself.
     */
    private long saveStartTime = 0;
    protected SaveResult videoInfo;
    private boolean mCompressMode;
    private Dialog cancelDialog;
    private Dialog saveFailedDialog;
    private NotificationManager mNotificationManager;
    /**
     * True only for a fresh launch, meaning no saved state and not opened from the notification.
     * It goes out as arg1 of the first 8195 message and is cleared right after. While it is true,
     * a -1 state message is not turned into a failure.
     */
    private boolean mIsNewClient = false;
    /**
     * Holds the last progress value received, and stays -1 until the first one arrives.
     * logSaveProgress uses -1 to tell no progress at all apart from a stall.
     */
    private int progress = -1;
    /**
     * Starts true, is cleared on connect and set again on disconnect. logSaveProgress reports
     * nothing while it is set.
     */
    private boolean mNeedsReconnect = true;
    private boolean reportHelpFixEnabled = true;
    /**
     * Connection callbacks arrive on the main thread after onCreate returns, so handler and
     * mTimeoutRunnable are already assigned when they run.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.log(TAG, "VideoProcessService connected");
            mService = new Messenger(service);
            // The reply Messenger is created once and reused across reconnects, so every reply
            // lands in the same ResultHandler.
            if (mMessenger == null) {
                mMessenger = new Messenger(handler);
            }

            // Message 8195 carries the reply Messenger. arg1 flags a new client and arg2 flags a
            // debuggable build.
            Message message = Message.obtain(null, 8195);
            message.replyTo = mMessenger;
            message.arg1 = mIsNewClient ? 1 : 0;
            Log.e("mIsNewClient", "mIsNewClient" +  message.arg1);
            message.arg2 = LogUtils.isDebuggable() ? 1 : 0;
            sendToService(message);
            // Only the first connection after a fresh launch reports itself as a new client.
            mIsNewClient = false;

            mNeedsReconnect = false;

            // The request goes out at most once per pending flag. The flag is cleared right after
            // sending, so later reconnects only re-register the Messenger. The save info is
            // written to ProcessPrefs before message 8193 is sent.
            if (videoInfo != null && AppPreferences.isSendingSaveNeeded(VideoResultActivity.this)) {
                Message message1 = Message.obtain(null, 8193);
                ProcessPrefs.setSaveInfo(VideoResultActivity.this, videoInfo);
                sendToService(message1);
                // The start time is kept in the field and also persisted, because reportSaveTime
                // reads the persisted copy.
                saveStartTime = System.currentTimeMillis();
                AppPreferences.setVideoStartSaveTime(VideoResultActivity.this, saveStartTime);
                AppPreferences.setSendingSaveNeeded(VideoResultActivity.this, false);
                NotificationHelper.onSaveStarted();
                // Arms the 30-second stall check. Each progress update with code 1 re-arms it.
                scheduleTimeout();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the connection while the progress view is still shown, with saving neither
            // cancelled nor resumable, is turned into a result of -1. It is posted to this
            // activity's own handler and follows the same path as a real service result.
            if (saveProgressView != null && saveProgressView.isShown() && !savingCancelled
                    && !isSavingResumable()) {
                Message message1 = Message.obtain();
                message1.what = 12291;
                message1.arg1 = -1;
                handler.sendMessage(message1);
            }

            mService = null;
            LogUtils.log(TAG, "VideoProcessService disconnected");
            mNeedsReconnect = true;
            // Clearing the bound flag here makes bindSaveService do a fresh bind instead of
            // returning early.
            if (mServiceBound) {
                unbindService(this);
                mServiceBound = false;
            }
            // Rebinds only when saving can resume and no result has arrived yet.
            if (isSavingResumable() && saveResult == -100) {
                bindSaveService();
            }
        }
    };
    private boolean mServiceBound = false;
    private Messenger mService;
    private Messenger mMessenger;

    @Override
    protected VideoResultPresenter createPresenter(@NonNull VideoResultView view) {
        return new VideoResultPresenter(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A launch from the notification into a task that already holds other activities is marked
        // redundant before super.onCreate runs. It is then finished below, and onStop skips its
        // service work.
        if (getIntent().getBooleanExtra("fromNotification", false) && !isTaskRoot()) {
            isRedundantLaunch = true;
        }
        if (isTaskRoot()) {
            LogUtils.log(TAG, "task root");
        }
        LogUtils.log(TAG, "VideoResultActivity::onCreate " + this + ", " + savedInstanceState);
        // Keeps the screen on while saving. showSaveResult clears the flag once a result is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("fromNotification", false) &&
                !isTaskRoot()) {
            NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            finish();
            LogUtils.log(TAG, "Finish task");
            return;
        }

        if (isRedundantLaunch) {
            return;
        }
        // compressMode decides which activity onSaveResult returns to, and whether a finished save
        // just closes the page.
        mCompressMode = getIntent().getBooleanExtra("compressMode", false);
        loadVideoInfo(true);
        // When the base class has no media path yet, the path, mime type and duration are taken
        // from the stored save info.
        if (videoInfo != null && TextUtils.isEmpty(mediaFilePath)) {
            mediaFilePath = videoInfo.path;
            mediaMimeType = "video/mp4";
            videoDuration = (int) videoInfo.duration;
        }

        // A fresh start counts as a new client. A recreated or notification-launched instance
        // instead reads any result that arrived while it was gone.
        if (savedInstanceState == null && !getIntent().getBooleanExtra("fromNotification", false)) {
            mIsNewClient = true;
        } else {
            loadSaveResult();
        }

        backButton.setImageResource(R.drawable.icon_cancel);
        previewView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        saveProgressView.setVisibility(View.VISIBLE);
        ViewUtils.setVisible(saveCompleteText, true);
        setSavingMaskHidden(false);

        // Created after loadSaveResult, whose handleSaveResult path calls cancelTimeout. The timer
        // helpers skip their work while handler is null.
        handler = new ResultHandler(this);
        // Media already saved by the base class counts as success, and the service is not bound at
        // all.
        if (isMediaSaved) {
            saveResult = 1;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // If starting or binding the service throws, a collect log is posted 3 seconds later.
        if (!isMediaSaved && !bindSaveService()) {
            ThreadUtils.postDelayed(VideoResultActivity::logServiceStartCollect, 3000L);
        }
        mTimeoutRunnable = this::onSaveTimeout;
    }

    /**
     * Only logs the message of a freshly built exception, without throwing it.
     */
    private static void logServiceStartCollect() {
        LogUtils.log(TAG, new CollectStartVideoSaveServiceExecption("Collect startService execption").getMessage());
    }

    private void onSaveTimeout() {
        logSaveProgress();
    }

    /**
     * Reports a stall only while connected. A progress of -1 is marked as no progress and any
     * other value as stalled, and the value is appended to the message, e.g. TIMEOUT_MESSAGE + "
     * 42". It does not re-arm the timer, so each stall is reported once until a new progress
     * update arms it again.
     */
    private void logSaveProgress() {
        if (mNeedsReconnect || mService == null) {
            return;
        }

        // Saving made no progress for a while, report the last progress.
        NotificationHelper.onSaveStalled(progress);

        if (progress == -1) {
            SaveHelper.markNoProgress();
        } else {
            SaveHelper.markProgressStalled();
        }
        SaveHelper.report(this, SaveHelper.TIMEOUT_MESSAGE + " " + progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logPage(this, TAG);

        LogUtils.log(TAG, "onResume pid=" + android.os.Process.myPid());
        // Each time the page returns to the front, it rereads a result that may have been stored
        // while it was in the background.
        loadSaveResult();

        if (mediaFilePath != null) {
            showSaveResult(saveResult);
        }
        // Without a result, it rebinds. The 8195 here goes out only if a connection is still up;
        // sendToService drops it otherwise, and a new bind registers in onServiceConnected
        // instead.
        if (saveResult == -100) {
            bindSaveService();
            Message message = Message.obtain(null, 8195);
            message.replyTo = mMessenger;
            sendToService(message);
        }

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        }
        // Clears all of the app's notifications. A failure is only printed.
        try {
            mNotificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshLayout();
        onPageResumed();
    }

    /**
     * Reads the result at most once, because a value already in saveResult is returned as is. A
     * result left in ProcessPrefs is handled fully, with bookkeeping and a service stop, then
     * cleared so it is not handled twice. Otherwise the code persisted under saveVideoResult is
     * used without rerunning the bookkeeping.
     */
    private int loadSaveResult() {
        if (saveResult != -100) {
            return saveResult;
        }
        saveResult = ProcessPrefs.getSaveResult(this);
        if (saveResult != -100) {
            videoSaveCompleted = saveResult > 0;
            handleSaveResult(saveResult);
            ProcessPrefs.clearSaveResult(this);
        } else {
            saveResult = AppPreferences.getPreferences(this).getInt("saveVideoResult", -100);
        }
        return saveResult;
    }

    /**
     * Leaves the page. With clips in ClipManager and save info present, a completed compress save
     * that is not a retry releases XRecManager and finishes. Any other case opens the compress or
     * edit activity with CLEAR_TOP and the retry flag. Without save info it reports the state and
     * returns to main; with no clips it only finishes.
     */
    @Override
    protected void onSaveResult(boolean retry) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (ClipManager.getInstance(this).getClipCount() > 0) {
            loadVideoInfo(false);
            if (videoInfo != null) {
                if (videoSaveCompleted && mCompressMode && !retry) {
                    XRecManager.getInstance().release();
                    finish();
                    return;
                } else {
                    intent.setClass(VideoResultActivity.this, mCompressMode ? VideoCompressActivity.class : VideoEditActivity.class);
                    intent.putExtra("Key.Retry.Save.Video", retry);
                    intent.putExtra("Key.From.Result.Page", true);
                    startActivity(intent);
                }
                finish();
            } else {
                ResultHelper.report(resultData == null, this.videoInfo == null);
                returnToMain(false);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two flags survive recreation. saveResult is recovered from preferences
        // instead.
        outState.putBoolean("mIsVideoSaveCompleted", videoSaveCompleted);
        outState.putBoolean("mEnabledReportHelpFixFragment", reportHelpFixEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoSaveCompleted = savedInstanceState.getBoolean("mIsVideoSaveCompleted", false);
        reportHelpFixEnabled = savedInstanceState.getBoolean("mEnabledReportHelpFixFragment", true);
    }

    @Override
    protected void onStop() {
        // Unbinds but does not stop the service, which was started separately and keeps running.
        // If the request was never sent, the notification is marked as paused.
        if (!isRedundantLaunch) {
            EventTracker.track(getLogTag() + ":onStop");
            // not stopping service
            unbindSaveService();
            if (AppPreferences.isSendingSaveNeeded(this)) {
                NotificationHelper.onSavePaused();
            }
        }
        // Any throwable from the superclass onStop is printed and swallowed.
        try {
            super.onStop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1 carries a new progress value and re-arms the stall timer. Code 0 only records the
     * value, and code 2 switches the title text. Progress is stored before the switch, so even
     * updates ignored after cancelling still change the value that cancelSaving and
     * logSaveProgress report. Other codes only store the value.
     */
    private void updateProgress(int resultCode, int progress) {
        if (saveProgressView == null) {
            return;
        }

        this.progress = progress;

        switch (resultCode) {
            case 1: {
                if (savingCancelled) {
                    return;
                }
                saveProgressView.setValue(progress);
                LogUtils.log(TAG, "progres=" + progress);

                // Set new progress, renew timer.
                cancelTimeout();
                scheduleTimeout();

                break;
            }
            case 0: {
                if (savingCancelled) {
                    return;
                }

                break;
            }
            case 2: {
                saveCompleteText.setText(getString(R.string.video_sharing_progress_title3));
                break;
            }
        }
    }

    private Runnable mTimeoutRunnable;

    /**
     * Removes any pending check first, so at most one is queued. It fires 30 seconds after the
     * most recent progress update.
     */
    private void scheduleTimeout() {
        if (handler != null) {
            handler.removeCallbacks(mTimeoutRunnable);
            handler.postDelayed(mTimeoutRunnable, 30 * 1000);
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(mTimeoutRunnable);
        }
    }

    /**
     * Persists the code under saveVideoResult first, so a later instance's loadSaveResult finds
     * it. A positive code runs the success path and a negative code runs the failure path. A zero
     * code is only persisted. The service is stopped in every case.
     */
    private void handleSaveResult(int result) {
        loadVideoInfo(false);

        cancelTimeout();

        AppPreferences.getPreferences(this).edit().putInt("saveVideoResult", result).apply();
        if (result > 0) {
            // A success reached less than 500 ms after saveStartTime logs an event with the video
            // duration.
            if (System.currentTimeMillis() - saveStartTime < 500) {
                AnalyticsUtils.logEvent(this, getLogTag(), "SaveTimeTooShort", "VideoDuration=" + (videoInfo == null ? "null" : videoInfo.duration));
            }

            // Counts successful saves only until the user has rated the app.
            if (!AppPreferences.isRated(this)) {
                AppPreferences.setSharedCount(this, AppPreferences.getSharedCount(this) + 1);
            }
            if (AppPreferences.isDebugMode(this)) {
                loadVideoInfo(false);
                if (videoInfo != null) {
                    ToastUtils.show(this, "SavingTime: " +
                                                        (System.currentTimeMillis() - saveStartTime) / 1000.0f + "S, fileSize=" +
                                                        FileUtils.getFileSize(videoInfo.path) / 1024.0f / 1024.0f + "M");
                }
            }

            try {
                // compare the file size with the size expected from the bitrates
                float fileSize = FileUtils.getFileSize(mediaFilePath) + 0.0f;
                // Expected size from the bitrates. For example, bitrates summing to 1,128,000 with
                // a duration of 10,000,000 give 1,410,000. A file differing by more than 20%,
                // below 1,128,000 or above 1,692,000, passes the check. Any exception here, such
                // as a null videoInfo, is caught and printed.
                float calculatedSize = (videoInfo.videoBitrate + videoInfo.audioBitrate) * videoInfo.duration / 1.0e6f / 8.0f;
                if (Math.abs(fileSize - calculatedSize) / calculatedSize > 0.2) {
                    String change = String.format("%.1f", (calculatedSize - fileSize) / calculatedSize);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Success steps run in a fixed order: post the event, queue the upload, scan the
            // media, report the time, record result 100, then delete the temp files.
            EventBus.getDefault().post(new SaveCompletedEvent());
            addToGallery(mediaFilePath);
            MediaStoreUtils.scanFile(this, mediaFilePath);
            reportSaveTime();
            EventTracker.track("VideoEdit/SaveResult/Success");
            onVideoSaveResult(100);
            deleteTempFiles();
        } else if (result < 0) {
            EventTracker.track("VideoEdit/SaveResult/Failed");
            // For codes other than -1, the magnitude is stored as the last error and reported.
            // Code 5392 also turns off hardware encoding in ProcessPrefs. The generic -1 is
            // reported with 4864 instead.
            if (result != -1) {
                int errorCode = -result;
                AppPreferences.setLastVideoSaveError(this, errorCode);
                NotificationHelper.onSaveFailed(errorCode);
                if (errorCode == 5392) {
                    ProcessPrefs.setHwEncodeEnabled(this, false);
                }
                ScreenUtils.reportEvent("VideoHWFailed");
            } else {
                NotificationHelper.onSaveError(4864);
            }

            onVideoSaveResult(101);
            deleteTempFiles();
        }

        // Runs after both branches and also for a zero result.
        stopSaveService();
    }

    /**
     * Runs on a new thread. The uuid comes from the title derived from the path, and the creation
     * id is the current time in milliseconds as a string.
     */
    private void addToGallery(final String path) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                String uuid = FileCheckUtils.getUuid(TimeFormatUtils.getTitle(path));
                String creationId = System.currentTimeMillis()+"";
                UploadEvent uploadEvent = new UploadEvent(uuid,creationId, 0);
                UploadManager.getInstance().add(uploadEvent);
            }
        }.start();
    }

    /**
     * Deletes the temp file plus the .h264 and .h files beside tempFileBase. It does nothing while
     * videoInfo is null.
     */
    private void deleteTempFiles() {
        if (videoInfo != null) {
            FileUtils.delete(videoInfo.tempFilePath);
            FileUtils.delete(videoInfo.tempFileBase + ".h264");
            FileUtils.delete(videoInfo.tempFileBase + ".h");
        }
    }

    /**
     * Measures from the persisted start time to now. If ProcessPrefs holds an end time later than
     * the start, it uses that instead and clears it. Example: start 0, end 600,000 and duration
     * 60,000,000 give a duration of 60,000, a ratio of 10 and 10 minutes, so onSaveFinished gets
     * "10". At 30 minutes or more an exception is reported instead. Nothing happens when the
     * duration is not positive, including -1 without info.
     */
    private void reportSaveTime() {
        StringBuilder builder = new StringBuilder();
        loadVideoInfo(false);
        long duration;
        if (getIntent() != null && videoInfo != null) {
            builder.append(videoInfo);
            duration = videoInfo.duration / 1000;
        } else {
            duration = -1;
        }

        long currentTime = System.currentTimeMillis();
        long ensureTime = ProcessPrefs.getSaveEndTime(this);
        if (ensureTime != -1 && ensureTime > AppPreferences.getVideoStartSaveTime(this)) {
            ProcessPrefs.clearSaveEndTime(this);
            currentTime = ensureTime;
        }

        if (duration > 0) {
            float saveTime = (currentTime - AppPreferences.getVideoStartSaveTime(this)) * 1.0f;
            float seed = saveTime / (duration * 1.0f);
            float min = saveTime / 1000 / 60;
            String detail = builder.toString() + "/Savetime(min):" + min;
            if (min >= 30) {
                ExceptionReporter.report(InstaShotApp.getAppContext(), new Exception("SaveVideoTimeTooLong"), false, null, true);
            } else {
                NotificationHelper.onSaveFinished(isResumeSupported(), "" + Math.round(seed), detail);
            }
            TesterLogger.log("TesterLog-Save", "视频保存后相关信息：" + detail);
        }
    }

    /**
     * -100 leaves the page untouched. A positive result, if not cancelled, shows the completed
     * layout, starts the thumbnail and enables home. A negative result shows the failure layout
     * and a dialog for -result. Zero, or a cancelled success, only clears keep-screen-on and swaps
     * the back icon.
     */
    protected void showSaveResult(final int result) {
        if (result == -100) {
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton.setImageResource(R.drawable.icon_back);
        if (result > 0 && !savingCancelled) {
            TesterLogger.log("TesterLog-Result Page", "视频保存成功");
            saveProgressView.setVisibility(View.GONE);
            onSharePlatformSelected(mediaFilePath);
            previewView.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams)saveCompleteText.getLayoutParams()).topToBottom = com.showhp.screenrecorder.R.id.results_page_thumbnail;
            saveCompleteText.setText(getString(R.string.saved));
            videoSaveCompleted = true;
            setSavingMaskHidden(true);
            setHomeButtonEnabled(true);
            onAdClosed();

            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }

            adHelper.onResultShown();
        } else if (result < 0) {
            TesterLogger.log("TesterLog-Result Page", "视频保存失败");
            saveProgressView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)saveCompleteText.getLayoutParams()).topMargin = ScreenUtils.dpToPx(this, 80.0f);
            saveCompleteText.setText(getString(R.string.save_video_failed_dlg_title));
            videoSaveCompleted = false;
            videoSaveFailed = true;
            setSavingMaskHidden(false);
            setHomeButtonEnabled(false);
            // The error code is the negated result. For example, -6404 becomes 6404, which shows
            // the music-not-found dialog.
            showErrorDialog(-result);
        }
    }

    private void showErrorDialog(int resValue) {
        // Codes 6400 and 6403 show the video-not-found text, 6404 the music text and 6406 the
        // image text. Every other code gets the generic failed dialog.
        switch (resValue) {
            case 6400:
            case 6403:
                DialogUtils.showFileNotFoundDialog(this, false,
                                      getString(R.string.original_video_not_found), resValue);
                break;
            case 6404:
                DialogUtils.showFileNotFoundDialog(this, false,
                                      getString(R.string.original_music_not_found), resValue);
                break;
            case 6406:
                DialogUtils.showFileNotFoundDialog(this, false,
                                      getString(R.string.original_image_not_found), resValue);
                break;
            default:
                showSaveFailedDialog(resValue);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (!videoSaveCompleted && v.getId() == com.showhp.screenrecorder.R.id.results_page_btn_back) {
            AnalyticsUtils.logClick(this, "VideoResultPage", "Return", "BtnBack");
            EventTracker.track("VideoResultPage:Back");
            if (videoSaveFailed) {
                TesterLogger.log("TesterLog-Result Page", "视频保存失败后点击Back按钮");
                onSaveResult(false);
            } else {
                TesterLogger.log("TesterLog-Result Page", "视频未保存结束时点击Back按钮弹出是否取消保存视频提示对话框");
                showCancelDialog();
            }
        } else if (videoSaveCompleted || videoSaveFailed) {
            if (videoSaveFailed) {
                return;
            }
            switch (v.getId()) {
                case com.showhp.screenrecorder.R.id.results_page_btn_back:
                    onSaveResult(false);
                    TesterLogger.log("TesterLog-Result Page", "点击Back按钮");
                    EditPageTracker.track("FinishPage", "Back");
                    EventTracker.track("ResultPage:Back");
                    break;
                case com.showhp.screenrecorder.R.id.results_page_btn_home:
                    TesterLogger.log("TesterLog-Result Page", "点击Home按钮");
                    EditPageTracker.track("FinishPage", "Home");
                    EventTracker.track("ResultPage:Home");
                    // Clears the stored save info before going to the main page.
                    AppPreferences.setVideoTransCodeInfo(this, (SaveResult) null);
                    returnToMain(false);
                    break;
                case com.showhp.screenrecorder.R.id.results_page_thumbnail:
                    EditPageTracker.track("FinishPage", "Play");
                    SRVideoPlayer.play(this, mediaFilePath, "",
                            TimeFormatUtils.getTitle(mediaFilePath), 1, false, true);
                    break;
                case com.showhp.screenrecorder.R.id.results_page_preview: {
                    View container = findViewById(com.showhp.screenrecorder.R.id.full_screen_fragment_container);
                    Bundle args = new Bundle();
                    // The preview fragment is bounded by the size of the full-screen container.
                    args.putInt("Key.Preview.Max.Width", container.getWidth());
                    args.putInt("Key.Preview.Max.Height", container.getHeight());
                    FragmentNavigator.showFragment(this, VideoPreviewFragment.class, args, false);
                    break;
                }
                default:
                    super.onClick(v);
                    break;
            }
        } else {
            onNoop();
            onResultClicked(v.getId());
        }
    }

    private void onResultClicked(int id) {
    }

    private void onNoop() {

    }

    /**
     * The dialog is built once and reused. A later call shows it again unless it is already
     * showing, or returns if the activity is finishing. errorCode is used only when the dialog is
     * built, so later calls show the first code's dialog.
     */
    private void showSaveFailedDialog(int errorCode) {
        if (isFinishing()) {
            return;
        }
        EventTracker.track("showSaveVideoFailedDlg");
        if (saveFailedDialog != null) {
            if (saveFailedDialog.isShowing()) {
                return;
            }
            saveFailedDialog.show();
            TesterLogger.log("TesterLog-Result Page", "弹出视频保存失败提示对话框");
            return;
        }

        TesterLogger.log("TesterLog-Result Page", "弹出视频保存失败提示对话框");
        saveFailedDialog = DialogUtils.createSaveFailedDialog(this, errorCode,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry sets the pending flag so the restarted instance's first connection
                    // sends a new request. It stops the service and removes the persisted result,
                    // because otherwise loadSaveResult would read back the old failure and skip
                    // binding. It then relaunches with the same intent plus the retry flag.
                    if (view.getId() == com.showhp.screenrecorder.R.id.btn_retry) {
                        AppPreferences.setSendingSaveNeeded(VideoResultActivity.this, true);
                        EventTracker.track("VideoResultActivity:save_video_failed");
                        TesterLogger.log("TesterLog-Result Page", "点击尝试保存视频");
                        AnalyticsUtils.logClick(VideoResultActivity.this, getLogTag(),
                                                          "VideoFailedDlg", "BtnRetry");
                        stopSaveService();
                        AppPreferences.getPreferences(VideoResultActivity.this).edit()
                                      .remove("saveVideoResult").apply();
                        Intent intent = getIntent();
                        intent.putExtra("Key.Retry.Save.Video", true);
                        finish();
                        startActivity(intent);
                    }
                }
            });
    }

    /**
     * Built once and reused. It is never shown again after saving was cancelled.
     */
    private void showCancelDialog() {
        if (savingCancelled) {
            return;
        }
        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                return;
            }
            cancelDialog.show();
            TesterLogger.log("TesterLog-Result Page", "弹出取消视频保存对话框");
            return;
        }
        TesterLogger.log("TesterLog-Result Page", "弹出取消视频保存对话框");

        cancelDialog = new Dialog(this);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.setContentView(com.showhp.screenrecorder.R.layout.cancel_save_video_dialog);
        // A transparent window background, so only the custom layout is visible.
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancelDialog.show();

        Button nbtnNo = cancelDialog.findViewById(com.showhp.screenrecorder.R.id.btn_no);
        ScreenUtils.applyFont(nbtnNo, this);
        nbtnNo.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TesterLogger.log("TesterLog-Result Page", "点击NO");
                    EventTracker.track("VideoResultActivity:CancelSavingDlg_NO");
                    AnalyticsUtils.logClick(VideoResultActivity.this, getLogTag(),
                        "CancelSavingDlg", "BtnNo");
                    cancelDialog.dismiss();
                }
            });

        Button buttonYes = cancelDialog.findViewById(com.showhp.screenrecorder.R.id.btn_yes);
        ScreenUtils.applyFont(buttonYes, this);
        buttonYes.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TesterLogger.log("TesterLog-Result Page", "点击YES");
                    EventTracker.track("VideoResultActivity:CancelSavingDlg_YES");
                    AnalyticsUtils.logClick(VideoResultActivity.this, getLogTag(),
                                                      "CancelSavingDlg", "BtnYes");
                    cancelDialog.dismiss();
                    // cancelSaving runs first, so savingCancelled is set before any cleanup. If a
                    // result arrived while the dialog was open, the service stops and the page
                    // leaves at once. Otherwise the cleanup is delayed.
                    cancelSaving();
                    if (videoSaveCompleted || videoSaveFailed) {
                        // successfully finished or failed
                        stopSaveService();
                        onSaveResult(false);
                    } else {
                        cancelSaveAfterDelay();
                    }
                }
            });
    }

    /**
     * Shows the same title as progress code 2, then waits 2 seconds on a Timer thread. It deletes
     * the temp files and the output file and stops the service on that thread. It then posts
     * onSaveResult through ThreadUtils.
     */
    private void cancelSaveAfterDelay() {
        saveCompleteText.setText(getString(R.string.video_sharing_progress_title3));
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs once, so the timer's thread is cancelled right away.
                timer.cancel();
                deleteTempFiles();
                if (mediaFilePath != null) {
                    FileUtils.delete(mediaFilePath);
                }
                stopSaveService();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onSaveResult(false);
                    }
                });
            }
        }, 2000);
    }

    private void onServiceResult(Message message) {
        // Stored first so that saveResult is no longer -100 when handleSaveResult and
        // showSaveResult run.
        saveResult = message.arg1;
        handleSaveResult(message.arg1);
        showSaveResult(message.arg1);

        refreshLayout();
    }

    boolean isSavingResumable() {
        return isResumeSupported();
    }

    void sendToService(Message message) {
        // Messages are silently dropped while not connected. A RemoteException is logged with the
        // message code.
        if (mService != null) {
            try {
                mService.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.log(TAG, "Send msg " + message.what + " failed");
            }
        }
    }

    /**
     * Returns true at once when already bound and connected. The service is started before
     * binding, so it keeps running after onStop unbinds. mServiceBound is set once bindService
     * returns without throwing. The method returns false only when starting or binding throws.
     */
    private boolean bindSaveService() {
        if (mServiceBound && mService != null) {
            return true;
        }
        boolean bindSuccess = true;
        try {
            startService(new Intent(this, VideoProcessService.class));

            bindService(new Intent(this, VideoProcessService.class), mConnection, BIND_AUTO_CREATE);
            LogUtils.log(TAG, "bindService");
            mServiceBound = true;
            return bindSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, new StartVideoSaveServiceExeception("startService exception", e).getMessage());
        }

        bindSuccess = false;
        return bindSuccess;
    }

    void unbindSaveService() {
        if (!mServiceBound) {
            return;
        }
        // While still connected, it sends 8196 with the reply Messenger before unbinding. The
        // state is then reset so the next bind starts over.
        if (mService != null) {
            try {
                Message message = Message.obtain(null, 8196);
                message.replyTo = mMessenger;
                mService.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        try {
            unbindService(mConnection);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "unBindService Exception:" + e.getMessage());
        }
        LogUtils.log(TAG, "unbindService");
        mServiceBound = false;
        mService = null;
    }

    /**
     * The order matters. 8199 must go out before unbinding, because unbindSaveService clears
     * mService and later sends are dropped. Repeated calls are harmless, since they find mService
     * null and skip the messages.
     */
    void stopSaveService() {
        Message message = Message.obtain();
        message.what = 8199;
        sendToService(message);

        unbindSaveService();

        onSaveServiceStopped();
        stopService(new Intent(this, VideoProcessService.class));
    }

    /**
     * Records result 102 and reports the last progress. It stops the stall timer and sets the flag
     * before sending 8194, so progress arriving afterwards is ignored.
     */
    private void cancelSaving() {
        EventTracker.track("VideoResultActivity:cancelSaving");
        onVideoSaveResult(102);
        NotificationHelper.onSaveCancelled(progress);

        cancelTimeout();
        savingCancelled = true;
        Message message = Message.obtain();
        message.what = 8194;
        sendToService(message);
    }

    @Override
    public void onBackPressed() {
        // An open preview fragment is removed with an animation toward half the screen width and
        // 49 dp from the top.
        if (FragmentUtils.isShowing(this, VideoPreviewFragment.class)) {
            AnimationUtils2.removeFragmentAnimated(this, VideoPreviewFragment.class,
                                        ScreenUtils.getScreenWidth(this)/2, ScreenUtils.dpToPx(this, 49.0f), 300L);
            return;
        }

        // Otherwise, the fragment back stack goes first. After that it mirrors the back button:
        // leave once a result exists, and ask to cancel while saving.
        if (FragmentNavigator.getBackStackCount(this) > 0) {
            // Handle back press by fragment
            super.onBackPressed();
        } else if (videoSaveCompleted || videoSaveFailed) {
            stopSaveService();
            onSaveResult(false);
            LogUtils.log(TAG, "点击物理键Back返回到编辑页");
        } else {
            LogUtils.log(TAG, "保存未完成点击物理键Back弹出取消视频保存对话框");
            showCancelDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.track(this, getClass().getSimpleName(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.track(this, getClass().getSimpleName(), false);

        // Only a completed save stops the service here. In other cases the started service is left
        // running.
        if (videoSaveCompleted) {
            stopSaveService();
        }
    }

    protected void loadVideoInfo(boolean reload) {
        // With reload set it always rereads the stored info. Otherwise it reads only while
        // videoInfo is null.
        if (videoInfo == null || reload) {
            videoInfo = AppPreferences.getVideoTransCodeInfo(this);
        }
    }

    @Override
    protected void onSharePlatformSelected(String path) {
        // The path argument is not used. The thumbnail is built on a new thread.
        new Thread(this::createThumbnail).start();
    }

    /**
     * Fills a missing media path from the save info. It builds a frame-0 thumbnail sized by
     * thumbnailView's layout params. A failure logs the device model and video size; a success is
     * posted to the UI thread.
     */
    private void createThumbnail() {
        if (mediaFilePath == null) {
            if (videoInfo == null) {
                loadVideoInfo(true);
            }
            mediaFilePath = videoInfo.path;
            mediaMimeType = "video/mp4";
            videoDuration = (int) videoInfo.duration;
        }
        Bitmap thumbnail = com.jalralin.gallery.util.ThumbnailUtils.createVideoThumbnail(mediaFilePath, 0L, thumbnailView.getLayoutParams().width, thumbnailView.getLayoutParams().height, true);
        if (thumbnail == null) {
            loadVideoInfo(false);
            String info = videoInfo != null ? videoInfo.videoWidth + "_" + videoInfo.videoHeight : "NoInfo";
            AnalyticsUtils.logEvent(this, "createVideoThumbnailFailed", Build.MODEL, info);
        } else {
            runOnUiThread(
                () -> showThumbnail(thumbnail));
        }
    }

    private void showThumbnail(Bitmap bitmap) {
        previewView.setImageResource(com.showhp.screenrecorder.R.drawable.ic_finish_play);
        setThumbnail(bitmap);
    }

    /**
     * Created on the main thread in onCreate. It receives service replies through mMessenger and
     * the synthetic failure from onServiceDisconnected, and it also runs the stall runnable.
     */
    class ResultHandler extends Handler {
        public WeakReference<VideoResultActivity> activityRef;

        ResultHandler(VideoResultActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoResultActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            LogUtils.log(TAG, "VideoResult handleMessage:" + msg.what + ", " + msg.arg1 + ", " + msg.arg2);
            switch (msg.what) {
                case 12289: {
                    LogUtils.log(TAG, "MSG_VIDEO_PROCESS_SERVICE_STATE isSavingResumable=" + activity.isSavingResumable());
                    // arg1 of -1 with non-resumable saving becomes a failure only when no result
                    // is known and this is not a new client. showSaveResult(-1) already opens the
                    // generic dialog through showErrorDialog(1), so showSaveFailedDialog(0) finds
                    // it showing and returns. This path neither persists the result nor stops the
                    // service.
                    if (msg.arg1 != -1 || activity.isSavingResumable()) {
                        activity.updateProgress(msg.arg1, msg.arg2);
                    } else if (activity.saveResult == -100 && !activity.mIsNewClient) {
                        activity.saveResult = -1;
                        activity.showSaveResult(msg.arg1);
                        activity.showSaveFailedDialog(0);
                    }
                    break;
                }
                // Always treated as progress, with arg1 as the code and arg2 as the value.
                case 12290:
                    activity.updateProgress(msg.arg1, msg.arg2);
                    break;
                // The final result code is in arg1.
                case 12291:
                    onServiceResult(msg);
                    break;
                case 12296:
                    // Only shows a toast in debug mode.
                    if (AppPreferences.isDebugMode(activity)) {
                        ToastUtils.show(activity, "Switch to software encode");
                    }
                    break;
            }
        }
    }

    @Override
    public String getLogTag() {
        return "VideoResultActivity";
    }
}
