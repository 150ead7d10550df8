/*
 * Shows the result page after an edited photo is saved: it waits for a save result code, then
 * shows either the saved image's thumbnail and preview controls or an error dialog with failure
 * text. The code lives in saveResult, which starts at -1 (pending) and is set by onSaveFinished
 * through the ShareHelper listener. It is also kept in AppPreferences, so a recreated activity
 * reads it back in onCreate. initAdContainer and handleSaveResult turn that code into the same
 * visible state, and the thumbnail is decoded on a worker thread and handed back to the UI thread.
 * Leaving the page relaunches ImageEditActivity with the same file paths.
 */
package com.jalralin.instashot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.MediaScanUtils;
import com.jalralin.gallery.util.BitmapDecoder;
import com.jalralin.graphicproc.graphicsitems.ShareHelper;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.image.ImagePreviewMvpFragment;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.EventTracker;
import com.jalralin.utils.FileUtils;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.activities.GalleryActivity;
import com.showhp.screenrecorder.utils.ToastHelper;

import unnamed.Analytics;
import unnamed.EditPageTracker;
import unnamed.EventLogger;
import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.ResultPresenter;
import unnamed.ResultView;

public class ImageResultActivity extends BaseResultActivity<ResultView, ResultPresenter<ResultView>>
    implements View.OnClickListener, ShareHelper.ShareListener, ShareHelper.ResultListener, ResultView {

  /**
   * -1 means no result yet and 0 means saved; other values are error codes, such as 256, 257 or
   * 261, handled in handleSaveResult.
   */
  private int saveResult = -1;
  private boolean resultProcessed = false;
  /**
   * Set once onSaveResult starts leaving, so handleSaveResult ignores a save result that arrives
   * afterwards.
   */
  private boolean navigatingAway = false;

  @Override
  protected ResultPresenter createPresenter(@NonNull ResultView resultView) {
    return new ResultPresenter(resultView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // hasInitialized comes from the base class; when it is set, the rest of the setup is skipped.
    if (hasInitialized) {
      return;
    }
    if (savedInstanceState != null) {
      // After recreation the result is read from preferences, where onSaveFinished stored it,
      // because the earlier listener registration belonged to the old instance.
      saveResult = AppPreferences.getPhotoSaveResult(this);
    }
    // Only a still-pending result registers this activity with the shared ShareHelper, which then
    // calls onSaveFinished when the save ends.
    if (saveResult == -1) {
      ShareHelper shareHelper = ShareHelper.getInstance(this);
      shareHelper.setMediaPath(mediaFilePath);
      shareHelper.setListeners(this, this);
    }

    // Home is enabled only after a successful save; while the result is pending (-1) or failed, it
    // stays off.
    setHomeButtonEnabled(saveResult == 0);
    // Starts in the saving state, with preview and thumbnail hidden and progress and text shown;
    // initAdContainer then overrides this if a result is already known.
    previewView.setVisibility(View.GONE);
    thumbnailView.setVisibility(View.GONE);
    saveProgressView.setVisibility(View.VISIBLE);
    ViewUtils.setVisible(saveCompleteText, true);
    setSavingMaskHidden(false);

    initAdContainer();

    backButton.setImageResource(R.drawable.icon_back);
    previewView.setImageResource(R.drawable.icon_previewphoto);
    hideAd();
  }

  // Hides the YouTube share button and moves the other share buttons to the end of the row
  private void hideAd() {
   // Each removeView followed by addView appends that view, so after the four pairs the row ends
   // with whatsapp, facebook, messenger and twitter in that order.
   ViewGroup shareLayout = findViewById(com.showhp.screenrecorder.R.id.share_layout);

   if(shareLayout != null && shareLayout.getChildCount()>0){
     ViewGroup shareLayoutChild = (ViewGroup) shareLayout.getChildAt(0);
     if (shareLayoutChild != null){
       View shareYoutube = shareLayoutChild.findViewById(com.showhp.screenrecorder.R.id.share_youtube);
       View share_whatsapp = shareLayoutChild.findViewById(com.showhp.screenrecorder.R.id.share_whatsapp);
       View share_facebook = shareLayoutChild.findViewById(com.showhp.screenrecorder.R.id.share_facebook);
       View share_messenger = shareLayoutChild.findViewById(com.showhp.screenrecorder.R.id.share_messenger);
       View share_twitter = shareLayoutChild.findViewById(com.showhp.screenrecorder.R.id.share_twitter);

       shareYoutube.setVisibility(View.GONE);

       shareLayoutChild.removeView(share_whatsapp);
       shareLayoutChild.removeView(share_facebook);
       shareLayoutChild.removeView(share_messenger);
       shareLayoutChild.removeView(share_twitter);

       shareLayoutChild.addView(share_whatsapp);
       shareLayoutChild.addView(share_facebook);
       shareLayoutChild.addView(share_messenger);
       shareLayoutChild.addView(share_twitter);
     }
   }
  }@Override
  public void onResume() {
    super.onResume();
    EventLogger.logScreen(this, "ImageResultActivity");
    // Runs on every resume, not only the first.
    refreshResultPage();
  }

  @Override
  protected void onSaveResult(boolean isBackPressed) {
    // The flag is set first so a save callback that lands during the transition does not show
    // dialogs on a finishing page.
    navigatingAway = true;
    // Clears the shared singleton's state so it no longer reports to this activity.
    ShareHelper.getInstance(this).clear();
    Intent intent = new Intent();
    // CLEAR_TOP reuses an ImageEditActivity already in the task instead of stacking a new one, and
    // the extras hand back the saved editor state and the original input paths.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(this, ImageEditActivity.class);
    intent.putExtra("savedInstanceState", savedState);
    intent.putExtra("Key.From.Result.Page", true);
    intent.putStringArrayListExtra("Key.File.Paths", getIntent().getStringArrayListExtra("Key.File.Paths"));
    startActivity(intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open preview fragment with a 300 ms animation anchored at half the
    // screen width and 49 dp; on a 1080 px wide screen the x anchor is 540.
    if (FragmentUtils.isShowing(this, ImagePreviewMvpFragment.class)) {
      AnimationUtils2.removeFragmentAnimated(this, ImagePreviewMvpFragment.class, ScreenUtils.getScreenWidth(this) / 2,
          ScreenUtils.dpToPx(this, 49.0F), 300L);
      return;
    }

    // Next, any other fragment on the back stack is popped by the default handling; Back leaves
    // the page only when none is left.
    if (FragmentNavigator.getBackStackCount(this) > 0) {
      super.onBackPressed();
      return;
    }

    LogUtils.log("ImageResultActivity", "点击物理键Back");
    onSaveResult(false);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the processed flag across recreation; onRestoreInstanceState reads it back and
    // defaults to false.
    outState.putBoolean("mIsResultProcessed", resultProcessed);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    resultProcessed = savedInstanceState.getBoolean("mIsResultProcessed", false);
  }
  @Override
  protected void onSharePlatformSelected(String path) {

    // Decoding runs off the UI thread, and the bitmap is always read from mediaFilePath.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Decodes down to about the thumbnail view's layout size, passing height before width, to
        // keep memory small.
        Bitmap thumbnail = BitmapDecoder.decodeSampledBitmap(mediaFilePath, thumbnailView.getLayoutParams().height,
            thumbnailView.getLayoutParams().width);
        if (thumbnail != null) {
          int degree = BitmapUtils.getExifRotation(mediaFilePath);
          // A nonzero EXIF rotation such as 90 turns the bitmap upright. The original is recycled
          // only when the rotated copy was created; otherwise the unrotated bitmap is shown.
          if (degree != 0) {
            Bitmap bitmap = BitmapUtils.rotateBitmap(thumbnail, degree);
            if (bitmap != null) {
              thumbnail.recycle();
              thumbnail = bitmap;
            }
          }
          final Bitmap result = thumbnail;
          // View updates must run on the UI thread, and the progress view is hidden only once a
          // thumbnail has been set.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              setThumbnail(result);
              if (result != null && saveProgressView != null) {
                saveProgressView.setVisibility(View.GONE);
              }
            }
          });
        } else {
          // A failed decode leaves the progress view as it is and only logs the device model.
          AnalyticsUtils.logEvent(ImageResultActivity.this, getLogTag(), "createImageThumbnailFailed", Build.MODEL);
        }
      }
    }).start();
  }

  @Override
  public void loadAd() {
    // The save progress view serves as the visible loading state.
    ViewUtils.setVisible(saveProgressView, true);
  }
  @Override
  public void onSaveFinished(int save_result, String dstSavedPath) {
    if (save_result == 0) {
      EditPageTracker.logResult("PhotoEditSave", "Succeed");
    } else {
      EditPageTracker.logResult("PhotoEditSave", "Failed");
    }
    // Stored both in the field and in preferences so onCreate can restore it if the activity is
    // recreated.
    this.saveResult = save_result;
    AppPreferences.setPhotoSaveResult(this, save_result);
    handleSaveResult(saveResult, mediaFilePath);
  }
  private void initAdContainer() {
    // There is nothing to show while the result is pending, so the saving layout set in onCreate
    // stays.
    if (saveResult <0){
      return;
    }
    saveProgressView.setVisibility(View.GONE);
    createShortcut();
    // Success shows the same views as case 0 of handleSaveResult and anchors the completion text
    // below the thumbnail; any other code shows the failure title and keeps the mask.
    if (saveResult == 0) {
      onSharePlatformSelected(mediaFilePath);
      previewView.setVisibility(View.VISIBLE);
      thumbnailView.setVisibility(View.VISIBLE);
      ((ConstraintLayout.LayoutParams) saveCompleteText.getLayoutParams()).topToBottom = com.showhp.screenrecorder.R.id.results_page_thumbnail;
      ViewUtils.setVisible(saveCompleteText, false);
      setSavingMaskHidden(true);

    } else {
      saveCompleteText.setText(getString(R.string.save_video_failed_dlg_title));
      setSavingMaskHidden(false);
    }
  }

  private void handleSaveResult(int result, String dstSavedPath) {
    LogUtils.log("ImageResultActivity", "processPhotoSaveResult result=" + result);
    // Ignored while leaving the page or while no result has been set yet.
    if (navigatingAway || this.saveResult == -1) {
      return;
    }
    // Failures hide the progress view here; on success it is hidden once the thumbnail arrives.
    if (result != 0) {
      saveProgressView.setVisibility(View.GONE);
    }
    setHomeButtonEnabled(this.saveResult == 0);

    // Branches on the stored field, which onSaveFinished sets equal to result just before this
    // call. Codes 256, 257 and 261 pick the dialog text for an unmounted card, too little space
    // and out of memory, matching their analytics labels. Any other nonzero code gets the generic
    // failure message, with the code appended to the event name, for example
    // "FailedForOtherReason_300".
    switch (this.saveResult) {
      case 0:
        LogUtils.log("ImageResultActivity", "dstSavedPath=" + dstSavedPath);
        createShortcut();
        // The share count grows by one per successful save, and only for users who have not rated.
        if (!AppPreferences.isRated(this)) {
          AppPreferences.setSharedCount(this, AppPreferences.getSharedCount(this) + 1);
        }
        Analytics.logEvent("SaveImageSuccess");
        onSharePlatformSelected(dstSavedPath);
        previewView.setVisibility(View.VISIBLE);
        thumbnailView.setVisibility(View.VISIBLE);
        ((ConstraintLayout.LayoutParams) saveCompleteText.getLayoutParams()).topToBottom = com.showhp.screenrecorder.R.id.results_page_thumbnail;
        // The media scan makes the new file visible to media queries from other apps.
        MediaScanUtils.scanFile(this, dstSavedPath);
        TesterLogger.log("TesterLog-Save", "图片保存成功");
        break;
      case 256:
        TesterLogger.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有挂载");
        DialogUtils.showReportErrorDialog(this, false, getString(R.string.sd_card_not_mounted_hint), result);
        AnalyticsUtils.logEvent(this, "ImageResultActivity", "SaveResult", "SDCardNotMounted");
        break;
      case 257:
        TesterLogger.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有充分空间");
        DialogUtils.showReportErrorDialog(this, false, getString(R.string.sd_card_space_not_enough_hint), result);
        AnalyticsUtils.logEvent(this, "ImageResultActivity", "SaveResult", "NoEnoughSpace");
        break;
      case 261:
        TesterLogger.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片发生OOM");
        DialogUtils.showReportErrorDialog(this, true, getString(R.string.oom_tip), result);
        AnalyticsUtils.logEvent(this, "ImageResultActivity", "SaveResult", "OOM");
        break;
      default:
        TesterLogger.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片失败！");
        DialogUtils.showReportErrorDialog(this, true, getString(R.string.save_image_failed_hint), result);
        AnalyticsUtils.logEvent(this, "ImageResultActivity", "SaveResult", "FailedForOtherReason_" + result);
        break;
    }
    // The final state mirrors initAdContainer, so a live result and a restored result look the
    // same.
    if (this.saveResult == 0) {
      ViewUtils.setVisible(saveCompleteText, false);
      setSavingMaskHidden(true);
    } else {
      saveCompleteText.setText(getString(R.string.save_video_failed_dlg_title));
      setSavingMaskHidden(false);
    }
  }


  @Override
  public void onClick(View v) {
    if (v == null)
      return;
    // While saving is in progress, every button except Back is ignored.
    if (v.getId() != com.showhp.screenrecorder.R.id.results_page_btn_back && saveProgressView.getVisibility() == View.VISIBLE) {
      return;
    }

    switch (v.getId()) {
      case com.showhp.screenrecorder.R.id.results_page_btn_back:
        if (AppPreferences.isDebugMode(this)) {
          // In debug mode Back ends the process at once, so the lines below do not run.
          System.exit(0);
        }
        onSaveResult(false);
        TesterLogger.log("TesterLog-Result Page", "点击Back按钮");
        EditPageTracker.logPage("FinishPage", "Back");
        EventTracker.trackEvent("ResultPage:Back");
        // Back returns here and so skips super.onClick, while the thumbnail and preview cases fall
        // through to it.
        return;
      case com.showhp.screenrecorder.R.id.results_page_btn_home:
        TesterLogger.log("TesterLog-Result Page", "点击Home按钮");
        EditPageTracker.logPage("FinishPage", "Home");
        EventTracker.trackEvent("ResultPage:Home");
        try {
          // Any Throwable from returnToMain is caught and printed so the Home tap does not
          // propagate it.
          returnToMain(false);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        return;
      case com.showhp.screenrecorder.R.id.results_page_thumbnail:

        // A missing file shows a toast and returns before super.onClick runs.
        if(!FileUtils.isFileExist(mediaFilePath)){
          ToastHelper.show(com.showhp.screenrecorder.R.string.small_problem);
          return;
        }

        EditPageTracker.logPage("FinishPage", "Play");
        GalleryActivity.start(this, mediaFilePath, false, 2052, true);
        break;
      case com.showhp.screenrecorder.R.id.results_page_preview: {
        Bundle args = new Bundle();
        args.putString("Key.Image.Preview.Path", mediaFilePath);
        // The preview fragment receives the image path in its arguments, and onBackPressed removes
        // it again.
        FragmentNavigator.showFragment(this, ImagePreviewMvpFragment.class, args, false);
        break;
      }
      default:
        break;
    }
    super.onClick(v);
  }

  @Override
  public String getLogTag() {
    return "ImageResultActivity";
  }

  @Override
  public String getSaveFolder() {
    // Saves go to the storage directory held in app preferences.
    return AppPreferences.getStorageDirectory(this);
  }

  @Override
  public String setupShareButtons() {
    return "XRec_";
  }
}
