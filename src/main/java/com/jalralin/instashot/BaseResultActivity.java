/*
 * Base for the screen shown after a photo or video is saved. onCreate binds the result views,
 * share buttons and an optional shortcut prompt. It reads the file path, type, duration and saved
 * flag from the intent, and starts ad loading for users without a premium purchase. A native ad
 * from InterstitialAdManager goes into the ad container on start and is hidden on stop, and
 * adListener takes over ads that finish loading later. AdLoader.show is posted one second after
 * the first resume and runs again when the screen finishes. Share clicks open a share screen or a
 * given app by package, and subclasses supply the save, platform and log-tag hooks.
 */
package com.jalralin.instashot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.TouchScaleListener;
import com.jalralin.instashot.data.AppSession;
import com.example.libshortcut.ShortcutCallback;
import com.example.libshortcut.ShortcutHelper;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.ad.AdItem;
import com.showhp.screenrecorder.ad.AdLoader;
import com.showhp.screenrecorder.ad.AdStateListener;
import com.showhp.screenrecorder.ad.InterstitialAdManager;
import com.showhp.screenrecorder.application.AppContext;
import com.showhp.screenrecorder.iab.BillingManager;
import com.showhp.screenrecorder.share.ui.SceneShareActivity;
import com.showhp.screenrecorder.utils.PreferenceHelper;
import com.showhp.screenrecorder.utils.TimeFormatUtils;
import com.showhp.screenrecorder.utils.ToastHelper;
import com.showhp.videoglitch.picker.PickerActivity;

import unnamed.ActivityTracker;
import unnamed.Analytics;
import unnamed.EditPageTracker;
import unnamed.ResultPresenter;
import unnamed.ResultView;

public abstract class BaseResultActivity<V extends ResultView, P extends ResultPresenter<V>>
        extends BaseMvpActivity<V, P> implements View.OnClickListener {

    protected int videoDuration = 0;
    protected boolean isMediaSaved = false;
    protected String mediaFilePath;
    protected String mediaMimeType;
    protected Bundle savedState;
    protected boolean isCompleted = false;
    protected ImageView thumbnailView;
    protected ImageView previewView;
    protected CircleProgressView saveProgressView;
    protected TextView saveCompleteText;
    protected ImageView backButton;
    protected View homeButton;
    protected View shortcutContainer;
    protected View shortcutCloseView;
    /**
     * A resume within 1000 ms after this time skips entry tracking; at 0 the check always passes.
     */
    protected long lastResumeTime = 0;
    protected TouchScaleListener progressHelper;

    /**
     * Type used for sharing. It is always video/mp4 on video results, and otherwise the intent's
     * type extra, which mediaMimeType also reads on every result screen.
     */
    private String mimeType;
    /**
     * Saved and restored across recreation together with the file path.
     */
    private boolean hasSavedAnimated;
    /**
     * True from loadAd until hideAd, that is, while the screen is started; it decides whether a
     * freshly loaded ad goes on screen at once.
     */
    private boolean isAdAttached = false;
    /**
     * The single ad this screen owns; whenever it is replaced, the old one is released first.
     */
    private AdItem currentAd;
    private ViewGroup adContainer;
    /**
     * Non-null from the first resume until finishing or destroy, which keeps later resumes from
     * posting a second refresh.
     */
    private Runnable adRefreshTask;

    /**
     * Called when InterstitialAdManager finishes a load. A screen without an ad container ignores
     * it. An attached ad that is showing, or ready and unexpired, is kept. Otherwise the new ad
     * replaces currentAd, and the old one is released unless it is the same object. The new ad is
     * shown at once only while attached; otherwise it waits for the next loadAd.
     */
    private final AdStateListener<AdItem> adListener = new AdStateListener<AdItem>() {
        @Override
        public void onAdLoaded(AdItem ad) {
            if (adContainer == null) {
                return;
            }

            if (isAdAttached && currentAd != null && (currentAd.isShowing() ||
                    (currentAd.isReady() && !currentAd.isExpired()))) {
                return;
            }

            if (currentAd != null && currentAd != ad) {
                currentAd.release();
            }

            currentAd = ad;

            if (isAdAttached) {
                showAd(currentAd);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When hasInitialized is already true, all setup below is skipped.
        if (hasInitialized) {
            return;
        }

        mimeType = (this instanceof VideoResultActivity ? "video/mp4" : getIntent().getStringExtra("Key.Media.Mime.Type"));

        backButton = findViewById(R.id.results_page_btn_back);
        homeButton = findViewById(R.id.results_page_btn_home);
        thumbnailView = findViewById(R.id.results_page_thumbnail);
        previewView = findViewById(R.id.results_page_preview);
        saveProgressView = findViewById(R.id.save_progressbar);
        saveCompleteText = findViewById(R.id.results_page_save_complete);

        shortcutContainer = findViewById(R.id.create_shortcut_container);
        shortcutCloseView = findViewById(R.id.shortcut_close_iv);

        // Premium users get no ad loading and no container lookup, so the ad methods below return
        // early on the null container.
        if (BillingManager.getInstance().getPurchaseState().isPremium()) {
            releasePromoteAd();
        } else {
            AdLoader.getInstance().load();
            initAdContainer();
        }

        progressHelper = new TouchScaleListener();

        setupShareButtons();

        Intent intent = getIntent();
        mediaFilePath = intent.getStringExtra("Key.Save.File.Path");
        mediaMimeType = intent.getStringExtra("Key.Media.Mime.Type");
        videoDuration = intent.getIntExtra("Key.Video.File.Duration", 0);
        isMediaSaved = intent.getBooleanExtra("Key.Media.File.Is.Saved", false);
        savedState = intent.getBundleExtra("savedInstanceState");

        // Only the alpha drops to 0.2; clicks still reach onClick, and setHomeButtonEnabled(true)
        // restores full alpha.
        setHomeButtonEnabled(false);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        thumbnailView.setOnClickListener(this);
        previewView.setOnClickListener(this);

        shortcutContainer.setOnClickListener(v -> onCreateShortcutClick(v));

        shortcutCloseView.setOnClickListener(v -> onCloseShortcutClick(v));

        // Both image views stay hidden behind the progress view until a subclass has a result to
        // show.
        previewView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);

        saveProgressView.setVisibility(View.VISIBLE);

        boolean noInstallShortCutEdit = false;

        // The prompt shows while the preference allows it and the shortcut is not there yet
        if (isVideoResult()) {
            // Video and photo use different preference keys and shortcut ids; these same pairs are
            // used by onCloseShortcutClick and createShortcut.
            if (PreferenceHelper.getPreferences(this).getBoolean("ShowVideoShortCut", true) &&
                    ShortcutHelper.checkShortcut(this,
                            getResources().getString(R.string.edit_video),
                            "com.sr.xi.videoedit.shortcut.id")) {
                noInstallShortCutEdit = true;
            }
        } else {
            if (PreferenceHelper.getPreferences(this).getBoolean("ShowPhotoShortCut", true) &&
                    ShortcutHelper.checkShortcut(this,
                            getResources().getString(R.string.edit_photo),
                            "com.sr.xi.photoedit.shortcut.id")) {
                noInstallShortCutEdit = true;
            }
        }

        if (noInstallShortCutEdit) {
            shortcutContainer.setVisibility(View.VISIBLE);
            shortcutCloseView.setVisibility(View.VISIBLE);
        } else {
            shortcutContainer.setVisibility(View.GONE);
            shortcutCloseView.setVisibility(View.GONE);
        }
    }

    /**
     * Create shortcut
     */
    private void onCreateShortcutClick(View v) {
        createShortcut();
    }

    private void onCloseShortcutClick(View v) {
        // Storing false for this result kind keeps the prompt hidden on later result screens of
        // the same kind.
        PreferenceHelper.getPreferences(this).edit().putBoolean(
                isVideoResult() ? "ShowVideoShortCut" : "ShowPhotoShortCut", false).apply();
        shortcutContainer.setVisibility(View.GONE);
        shortcutCloseView.setVisibility(View.GONE);
    }

    protected void setSavingMaskHidden(boolean hidden) {
        // The mask is looked up on every call, so the layout must contain saving_mask.
        findViewById(R.id.saving_mask).setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    protected void setHomeButtonEnabled(boolean enabled) {
        if (homeButton != null) {
            homeButton.setAlpha(enabled ? 1.0f : 0.2f);
        }
    }

    private void setupShareButtons() {
        findViewById(R.id.share_other).setOnClickListener(this);
        findViewById(R.id.share_save).setOnClickListener(this);

        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_whatsapp).setOnClickListener(this);
        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_messenger).setOnClickListener(this);
        findViewById(R.id.share_youtube).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    /**
     * Invalid bitmaps are ignored. Portrait images keep the view's layout height and narrow its
     * width to the image's aspect ratio. For example, a 1080x1920 bitmap in a 300 px high view
     * gets width 300*1080/1920 = 168 after integer division. Landscape and square images leave the
     * layout params unchanged.
     */
    protected void setThumbnail(Bitmap bitmap) {
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }

        thumbnailView.setImageBitmap(bitmap);

        final int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (h > w) {
            final int thumbnailHeight = thumbnailView.getLayoutParams().height;
            final int thumbnailWidth = thumbnailHeight * w / h;

            ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
            params.width = thumbnailWidth;
            params.height = thumbnailHeight;

            thumbnailView.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        EditPageTracker.trackPage("FinishPage");

        // Entry tracking is skipped when the last resume was less than a second ago.
        if ((System.currentTimeMillis() - lastResumeTime) > 1000) {
            ActivityTracker.track(this, getClass().getSimpleName(), true);
        }

        LogUtils.log(getLogTag(), "onResume pid=" + android.os.Process.myPid());

        AppSession.isTransitioning = false;

        // Posted only on the first resume. After 1000 ms, refreshAd shows an AdLoader ad if the
        // screen is not finishing and the user is still not premium.
        if (adRefreshTask == null) {
            adRefreshTask = () -> refreshAd();

            AppContext.getInstance().postDelayed(adRefreshTask, 1000L);
        }
    }

    private void refreshAd() {
        if (!isFinishing() && !BillingManager.getInstance().getPurchaseState().isPremium()) {
            AdLoader.getInstance().show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Analytics.logScreen(getLogTag());

        // Each start attaches an ad again and onStop hides it, so this pair runs on every start
        // and stop cycle.
        loadAd();
    }

    @Override
    protected void onStop() {
        super.onStop();

        hideAd();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Exit is tracked on pause only for image results, because isVideoResult is true for
        // everything except ImageResultActivity.
        if (!isVideoResult()) {
            ActivityTracker.track(this, getClass().getSimpleName(), false);
        }

        // When the screen is leaving for good, the pending refresh is cancelled and non-premium
        // users get the AdLoader ad right away instead of after the delay.
        if (isFinishing()) {
            if (adRefreshTask != null) {
                AppContext.getInstance().removeCallbacks(adRefreshTask);
                adRefreshTask = null;
            }

            if (!BillingManager.getInstance().getPurchaseState().isPremium()) {
                AdLoader.getInstance().show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (!isVideoResult()) {
            ActivityTracker.track(this, getClass().getSimpleName(), false);
        }

        // Empties the container and unregisters adListener, so a load that finishes later no
        // longer reaches this screen.
        releaseAd();

        super.onDestroy();

        if (adRefreshTask != null) {
            AppContext.getInstance().removeCallbacks(adRefreshTask);
            adRefreshTask = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onRestoreInstanceState, and the names must match there for
        // the path and the animation flag to come back.
        outState.putString("mMediaFilePath", mediaFilePath);
        outState.putBoolean("mHasSavedAnimed", hasSavedAnimated);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mediaFilePath = savedInstanceState.getString("mMediaFilePath");
        hasSavedAnimated = savedInstanceState.getBoolean("mHasSavedAnimed");
    }

    protected boolean isVideoResult() {
        return !(this instanceof ImageResultActivity);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the screen is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.share_other:
                EditPageTracker.trackEvent("FinishPage", "ShareOther");
                SceneShareActivity.start(this, mimeType, mediaFilePath);
                break;
            case R.id.share_save:
                EditPageTracker.trackEvent("FinishPage", "Save");
                // Performs no save; it only shows the hint followed by the file path.
                ToastHelper.showText(getString(com.jalralin.instashot.R.string.save_success_hint) + mediaFilePath);
                break;
            case R.id.share_instagram:
                // Each app button passes the target package name plus a label, which is used for
                // the analytics event and the not-installed message.
                shareTo("com.instagram.android", "Instagram");
                break;
            case R.id.share_whatsapp:
                shareTo("com.whatsapp", "WhatsApp");
                break;
            case R.id.share_facebook:
                shareTo("com.facebook.katana", "Facebook");
                break;
            case R.id.share_messenger:
                shareTo("com.facebook.orca", "Messenger");
                break;
            case R.id.share_youtube:
                shareTo("com.google.android.youtube", "YouTube");
                break;
            case R.id.share_twitter:
                shareTo("com.twitter.android", "Twitter");
                break;
            default:
                break;
        }

    }

    protected void createShortcut() {
        // Builds a launcher shortcut to PickerActivity with the video or photo id, label and icon.
        // The extras differ by kind, for example ShortCutType is 1 for video and 2 for photo. The
        // toast appears only through the success callback, and only the video branch logs an
        // analytics event.
        ShortcutCallback callback = new ShortcutCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showMessage(R.string.create_shortcut_succeed);
            }
        };
        if (isVideoResult()) {
            Intent i = new Intent();
            i.putExtra("YilIilI", 1);
            i.putExtra("x3saYvD2", true);
            i.putExtra("ShortCutType", 1);
            ShortcutHelper.createShortcut(this, i,
                    "com.sr.xi.videoedit.shortcut.id",
                    getResources().getString(R.string.edit_video),
                    "com.showhp.videoglitch.picker.PickerActivity", PickerActivity.class,
                    R.drawable.ic_short_cut_video,
                    callback);

            EditPageTracker.trackEvent("FinishPage", "CreateShortcut");
        } else {
            Intent i = new Intent();
            i.putExtra("YilIilI", 2);
            i.putExtra("ShortCutType", 2);
            ShortcutHelper.createShortcut(this, i,
                    "com.sr.xi.photoedit.shortcut.id",
                    getResources().getString(R.string.edit_photo),
                    "com.showhp.videoglitch.picker.PickerActivity", PickerActivity.class,
                    R.drawable.ic_short_cut_photo,
                    callback);
        }
    }

    private void shareTo(String activeName, String platform) {
        EditPageTracker.trackEvent("FinishPage", "Share" + platform);
        // A false result from the share helper shows a not-installed message naming the platform.
        boolean result = TimeFormatUtils.share(activeName, this, mediaFilePath, mimeType);
        if (!result) {
            ToastHelper.showText(getString(com.jalralin.instashot.R.string.app_not_installed_title, platform));
        }
    }

    void onSaveFinished() {

    }

    protected abstract void onSaveResult(boolean isSave);

    protected abstract void onSharePlatformSelected(String platform);

    /**
     * Used as the screen name for analytics on start and as the log tag on resume.
     */
    public abstract String getLogTag();

    /**
     * Runs on every start and returns early for premium users, a missing container or an ad that
     * is already attached. Otherwise it marks the screen attached and adopts the manager's cached
     * ad if it is ready, releasing a different old one. It shows currentAd when it is ready and
     * unexpired, or releases it when expired. When nothing was shown, it asks the manager to load,
     * and the result arrives through adListener.
     */
    private void loadAd() {
        if (BillingManager.getInstance().getPurchaseState().isPremium()) {
            return;
        }
        if (adContainer == null) { // 需要广告，但是页面上没有广告容器，直接返回
            return;
        }

        if (isAdAttached) {
            return;
        }

        isAdAttached = true;

        AdItem item = (AdItem) InterstitialAdManager.getInstance().getAd();
        if (item != null && item.isReady()) {
            if (currentAd != item && currentAd != null) {
                currentAd.release();
            }

            currentAd = item;
        }

        // 有广告并且为准备就绪状态
        if (currentAd != null && currentAd.isReady()) {
            AdItem itemForShow = currentAd;
            if (itemForShow.isExpired()) {
                itemForShow.release();
                currentAd = null;
            } else {
                showAd(itemForShow);

                return;
            }
        }

        InterstitialAdManager.getInstance().load();
    }

    /**
     * Only hides the container and keeps currentAd, so the next loadAd can show it again. It
     * returns true only when something was hidden.
     */
    private boolean hideAd() {
        if (adContainer == null) {
            return false;
        }

        if (isAdAttached) {
            adContainer.setVisibility(View.GONE);
            isAdAttached = false;
            return true;
        }
        return false;
    }

    /**
     * An ad view can have only one parent. If it is already in this container, it is just made
     * visible. If another screen holds it, it is removed there and added here after the container
     * is cleared. Every path that displays the ad reports it through markShown.
     */
    private void showAd(AdItem item) {
        if (adContainer == null) {
            return;
        }

        View adView = item.getView();
        if (adView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) { // 如果已经添加到adContainer中，直接显示
            if (parent == adContainer) {
                adContainer.setVisibility(View.VISIBLE);
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }

                InterstitialAdManager.getInstance().markShown(item);

                return;
            } else { // 如果添加到了其他页面上，先移除
                parent.removeView(adView);
            }
        }

        // 添加广告View到当前页面上并显示
        adContainer.removeAllViews();
        adContainer.addView(adView, item.getLayoutParams());

        adContainer.setVisibility(View.VISIBLE);

        if (adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);
        }

        InterstitialAdManager.getInstance().markShown(item);
    }

    private void initAdContainer() {
        // Layouts without ad_container register no listener and start no load, which turns every
        // other ad method into a no-op.
        adContainer = findViewById(R.id.ad_container);
        if (adContainer == null) {
            return;
        }

        InterstitialAdManager.getInstance().addListener(adListener);
        InterstitialAdManager.getInstance().load();
    }

    private void releaseAd() {
        if (adContainer == null) {
            return;
        }

        // The container is emptied before release, so the released ad's view is no longer attached
        // here.
        adContainer.removeAllViews();

        if (currentAd != null) {
            currentAd.release();
        }
        currentAd = null;

        InterstitialAdManager.getInstance().removeListener(adListener);
    }

    @Override
    public void releasePromoteAd() {

    }

    /** Pro was bought on the Pro page over this screen: its ads go. */
    public void onProPurchased() {
        // Drops the current ad, the container's views and the load listener. A refresh that is
        // still pending runs later, but refreshAd checks premium itself.
        releaseAd();
        releasePromoteAd();
    }

    protected void onAdClosed() {

    }
}
