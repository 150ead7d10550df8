/*
 * Photo editor screen that routes user actions to the inherited edit helper and to fragment
 * navigation. launch opens it for one checked file path. onCreate wires back and save and reads
 * whether the text tool was unlocked by an ad. Back presses pass through a fixed chain of handlers
 * before the discard dialog. Saving hands off to ImageResultActivity, and openActivity passes the
 * unlock flag on so a page such as the crop page can bring it back. The ImageEditView methods let
 * callers show fragments and toggle item, background and edit-layout views.
 */
package com.jalralin.instashot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.graphicproc.graphicsitems.BackgroundView;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.GraphicItemManager;
import com.jalralin.instashot.fragment.image.ImageTextFragment;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.EventTracker;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.activities.ProDetailActivity;
import com.showhp.screenrecorder.iab.BillingManager;
import com.showhp.screenrecorder.iab.ProUnlockHelper;
import com.showhp.screenrecorder.iab.RewardAdHelper;
import com.showhp.screenrecorder.utils.DensityUtils;
import com.showhp.screenrecorder.utils.FileCheckUtils;
import com.showhp.screenrecorder.utils.ToastHelper;
import com.showhp.screenrecorder.widget.ActivityStack;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ActivityTracker;
import unnamed.Analytics;
import unnamed.BackPressHandler;
import unnamed.EditCache;
import unnamed.EditPageTracker;
import unnamed.EventLogger;
import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.ImageEditView;
import unnamed.ResetEvent;
import unnamed.ShowFragmentEvent;

public class ImageEditActivity extends AbstractEditActivity implements View.OnClickListener,
        RewardAdHelper.Listener, ImageEditView {

    @BindView(com.showhp.screenrecorder.R.id.background_view)
    BackgroundView mBackgroundView;

    /**
     * True once a reward ad has closed or paid out, or when the incoming intent says so; lets the
     * text tool open without Pro.
     */
    private boolean isAdUnlocked;
    private RewardAdHelper rewardAdHelper;
    /**
     * Random request code from 0 to 999999, given to the reward ad helper.
     */
    private final int adRequestCode = (int) (Math.random() * 1000000d);

    /**
     * Any running editor is finished first, even when the path then fails the file check and only
     * an error toast appears. The path is stored as filePath, as Key.File.Path and as a one-item
     * Key.File.Paths list.
     */
    public static void launch(Context context, String path) {
        ActivityStack.getInstance().finishActivity(ImageEditActivity.class);
        if (FileCheckUtils.isValidFile(path, false)) {
            Intent intent = new Intent();
            intent.setClass(context, ImageEditActivity.class);
            intent.putExtra("filePath", path);
            intent.putExtra("Key.File.Path", path);
            ArrayList<String> filePath = new ArrayList<>(1);
            filePath.add(path);
            intent.putStringArrayListExtra("Key.File.Paths", filePath);

            // On Android, starting an activity from a non-activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DensityUtils.startActivity(context, intent);
            } else {
                context.startActivity(intent);
            }
        } else {
            ToastHelper.show(com.showhp.screenrecorder.R.string.error_file_info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasInitialized) {
            return;
        }

        View backBtn = findViewById(com.showhp.screenrecorder.R.id.btn_back);
        View saveBtn = findViewById(com.showhp.screenrecorder.R.id.btn_save);
        ViewUtils.setClickListener(backBtn, this);
        ViewUtils.setClickListener(saveBtn, this);

        initViews();

        // Same extra that openActivity writes and the crop page copies back.
        isAdUnlocked = getIntent().getBooleanExtra("tQyuwAd1", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.logPage("ImageEditActivity");
    }

    @Override
    public void onResume() {
        super.onResume();

        EventLogger.onResume(this, "ImageEditActivity");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.activity_image_edit;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.update(this, getClass().getSimpleName(), false);
    }

    @Subscribe
    public void onEvent(ResetEvent event) {
        editHelper.onResetEvent(this, event);
    }

    @Subscribe
    public void onEvent(ShowFragmentEvent event) {
        setEditLayoutVisible(event.showEditLayout);
        ViewUtils.setVisible(mFullMaskLayout, event.showFullMask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.log("ImageEditActivity", "onBackPressed");
        // For back, each step consumes the key if it acted, so handlers, the edit layout and open
        // fragments come before the discard dialog. Back is always consumed; other keys go to the
        // base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventTracker.record("ImageEdit:KeyDown");

                if (BackPressHandler.handle(this)) {
                    return true;
                }

                // While the edit layout shows, back is swallowed without closing it.
                if (isEditLayoutShowing()) {
                    return true;
                }

                if (handleFragmentBackPress() || handleItemBackPress()) {
                    return true;
                }

                // The text fragment is removed through its own routine rather than popped from the
                // back stack.
                if (FragmentUtils.isShowing(this, ImageTextFragment.class)) {
                    removeTextFragment();
                    return true;
                }

                // 先关掉一级Fragment
                if (FragmentNavigator.getBackStackCount(this) > 0) {
                    FragmentNavigator.popFragment(this);
                    return true;
                }

                AnalyticsUtils.sendEvent(this, "ImageEdit", "Return", "KeyBack");
                TesterLogger.log("TesterLog-Key Back", "点击物理Back键弹出丢弃编辑对话框");
                editHelper.showDiscardDialog(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitDialog() {
        editHelper.showExitDialog((AppCompatActivity)this);
    }

    @Override
    protected void onDestroy() {
        LogUtils.log("ImageEditActivity", "onDestroy=" + this);
        // Clears the shared edit cache before base teardown; System.gc only asks the runtime to
        // collect.
        EditCache.getInstance().clear();
        System.gc();
        super.onDestroy();
        ActivityTracker.update(this, getClass().getSimpleName(), false);
    }

    @Override
    public void onClick(View v) {
        // Every click here is ignored while the edit layout is showing.
        if (isEditLayoutShowing()) {
            return;
        }

        switch (v.getId()) {
            case com.showhp.screenrecorder.R.id.btn_back:
                editHelper.showDiscardDialog(this);
                break;
            case com.showhp.screenrecorder.R.id.btn_save:
                saveImage();
                break;
            case com.showhp.screenrecorder.R.id.btn_text:
                // Text needs either the ad unlock or Pro; otherwise the unlock dialog opens with
                // this activity passed as listener.
                if (!isAdUnlocked && !BillingManager.getInstance().getPurchaseInfo().isPro()) {
                    ProUnlockHelper.showUnlockDialog(this, (byte) 1, null, this);
                    break;
                }

                EditPageTracker.track("EditPhoto", "Text");
                showTextFragment();
                break;
            case com.showhp.screenrecorder.R.id.join_in_pro_tv:
                EditPageTracker.track("ProWindowAddText", "JoinPro");
                ProDetailActivity.start(this, 6);
                break;
            case com.showhp.screenrecorder.R.id.watch_ad_ll:
                showRewardAdDialog();
                break;
        }
    }

    private void showRewardAdDialog() {
        // Created once and reused for every later request. Its close callback and onRewardEarned
        // both set isAdUnlocked unless the page is finishing.
        if (rewardAdHelper == null) {
            rewardAdHelper = new RewardAdHelper(this, () -> onRewardAdClosed(), adRequestCode);
        }
        rewardAdHelper.setSource("EditPhoto");
        rewardAdHelper.setAutoShow(true);
        rewardAdHelper.start(this);
        EditPageTracker.track("ProWindowAddText", "WatchAd");
    }

    private void onRewardAdClosed() {
        if (isFinishing()) {
            return;
        }

        isAdUnlocked = true;
    }

    @Override
    public void onRewardEarned() {
        if (isFinishing()) {
            return;
        }

        isAdUnlocked = true;
    }

    /** Pro was bought on the Pro page over this editor: its ads go (text opens through isPro). */
    public void onProPurchased() {
        releasePromoteAd();
    }

    /** Ads were removed on the store page over this editor: its ads go. */
    public void onRemoveAdsPurchased() {
        releasePromoteAd();
    }

    private void saveImage() {
        editHelper.saveImage(this);
    }

    @Override
    public void onImageSaved(String path, ArrayList<String> filePath) {
        // Items are released one second later, after the result page has started, while the item
        // manager is reset at once.
        ThreadUtils.postDelayed(() -> releaseItems(), TimeUnit.SECONDS.toMillis(1));
        GraphicItemManager.getInstance(this).reset();
        Intent intent = new Intent();
        intent.putExtra("Key.Save.File.Path", path);
        intent.putExtra("Key.Media.Mime.Type", "image/jpeg");
        intent.putStringArrayListExtra("Key.File.Paths", filePath);
        intent.setClass(this, ImageResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void openActivity(Intent intent) {
        // Stored under the key onCreate reads, so the unlock survives leaving for another page and
        // coming back; items are released after finish.
        intent.putExtra("tQyuwAd1", isAdUnlocked);
        startActivity(intent);
        finish();
        releaseItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees every result first and swallows the ones it handles.
        if (BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemDoubleClick(View view, BaseItem view1) {
        editHelper.editItem(view1);
    }

    @Override
    public void onSelectedItemChanged(View view, BaseItem view1, BaseItem view2) {
        super.onSelectedItemChanged(view, view1, view2);
        updateView(31);
    }

    @Override
    public void onItemClick(View view, BaseItem item) {
        super.onItemClick(view, item);
        handleItemSelected(item);
    }

    @Override
    public void showFragment(Class cls, Bundle bundle, boolean z) {
        FragmentNavigator.showFragment(this, cls, bundle, z);
    }

    @Override
    public void removeFragment(Class cls) {
        FragmentNavigator.removeFragment(this, cls);
    }

    @Override
    public boolean isFragmentShowing(Class cls) {
        return FragmentUtils.isShowing(this, cls);
    }

    @Override
    public void setItemViewVisible(boolean z) {
        ViewUtils.setVisible(mItemView, z);
    }

    @Override
    public void setItemLockSelection(boolean z) {
        mItemView.setLockSelection(z);
    }

    @Override
    public void setShowEditButtonEnabled(boolean z) {
        mItemView.setIsShowEditBtnEnabled(z);
    }

    @Override
    public void setBackgroundViewVisible(boolean z) {
        ViewUtils.setVisible(mBackgroundView, z);
    }

    @Override
    public void setItemViewFreeze(boolean z) {
        mItemView.setFreeze(z);
    }

    @Override
    public void onItemChanged(BaseItem view) {

    }

    @Override
    public ViewGroup getMiddleLayout() {
        return mMiddleLayout;
    }

    @Override
    public void setEditLayoutVisible(boolean z) {
        if (z) {
            mEditLayout.show("", false);
        } else {
            mEditLayout.hide();
        }

    }

    @Override
    public boolean isEditLayoutShowing() {
        return mEditLayout.isShowing();
    }

    @Override
    public boolean isRemoving() {
        return false;
    }

    @Override
    public void showSaveResult(boolean result, String exportPath, int textRes) {
        DialogUtils.showSaveResultDialog(this, result, exportPath, textRes, getEditSource());
    }

    @Override
    public void setEditLayoutSize(int oWidth, int oHeight) {
        mEditLayout.setSize(oWidth, oHeight);
    }

    @Override
    public int getToolBarsHeight() {
        // Sum of the top tool bar and bottom edit bar heights in pixels, e.g. 150 and 180 give
        // 330.
        return getResources().getDimensionPixelOffset(R.dimen.image_top_tool_bar_height)
                + getResources().getDimensionPixelOffset(R.dimen.image_bottom_edit_bar_height);
    }

    private void initViews() {
    }

    private void handleItemSelected(BaseItem baseItem) {
    }
}
