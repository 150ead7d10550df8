/*
 * Displays the Pro purchase screen: a looping video, one-time, monthly and yearly price labels, a
 * restore link and a manage-subscriptions link, with purchases started through ProPurchaseHelper.
 * It is the view side of an MVP pair, and SubscribeProPresenter drives it back through the
 * SubscribeProView methods that toggle visibility, set the discount and cross-out text, and report
 * a successful purchase. A ProBottomLayoutHelper measures the bottom area, and each layout change
 * it reports resizes the video view to the helper's rectangle. After a purchase succeeds, it
 * refreshes whichever host activity, store fragments and target fragment are present so they show
 * the Pro state.
 */
package com.jalralin.instashot.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalralin.baseutils.utils.FeatureUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.BaseResultActivity;
import com.jalralin.instashot.ImageEditActivity;
import com.jalralin.instashot.R;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ProBottomLayoutHelper;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.BaseDialogFragment;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.fragment.video.RemoveAdsFragment;
import com.jalralin.instashot.store.fragment.RemoveAdsDetailFragment;
import com.jalralin.instashot.store.fragment.StoreFontDetailFragment;
import com.jalralin.instashot.store.fragment.StoreFontListFragment;
import com.jalralin.instashot.store.fragment.StoreItemDetailFragment;
import com.jalralin.instashot.store.fragment.StoreListFragment;
import com.jalralin.instashot.widget.VideoView;
import com.jalralin.utils.ViewUtils;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.SubscriptionActivityUtils;

import unnamed.EventLogger;
import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.AnalyticsTracker;
import unnamed.PriceUtils;
import unnamed.SubscribeProPresenter;
import unnamed.SubscribeProView;

public class SubscribeProFragment extends BaseMvpFragment<SubscribeProView, SubscribeProPresenter>
        implements View.OnClickListener, SubscribeProView {
    private static final String TAG = "CommonFragment";
    @BindView(com.showhp.screenrecorder.R.id.videoView)
    VideoView mVideoView;

    @BindView(com.showhp.screenrecorder.R.id.backImageView)
    AppCompatImageView mBackImageView;

    @BindView(com.showhp.screenrecorder.R.id.popularTextView)
    AppCompatTextView mPopularTextView;

    @BindView(com.showhp.screenrecorder.R.id.restoreTextView)
    AppCompatTextView mRestoreTextView;

    @BindView(com.showhp.screenrecorder.R.id.proYearlyLayout)
    ViewGroup mProYearlyLayout;

    @BindView(com.showhp.screenrecorder.R.id.subscriptionYearTextView)
    AppCompatTextView mSubscriptionYearTextView;

    @BindView(com.showhp.screenrecorder.R.id.subscriptionMonthTextView)
    AppCompatTextView mSubscriptionMonthTextView;

    @BindView(com.showhp.screenrecorder.R.id.permanentPurchaseTextView)
    AppCompatTextView mPermanentPurchaseTextView;

    @BindView(com.showhp.screenrecorder.R.id.proTitleTextView)
    AppCompatTextView mProTitleTextView;

    @BindView(com.showhp.screenrecorder.R.id.crossOut12MonthsTextView)
    AppCompatTextView mCrossOut12MonthsTextView;

    @BindView(com.showhp.screenrecorder.R.id.proMemberImageView)
    AppCompatImageView mProMemberImageView;

    @BindView(com.showhp.screenrecorder.R.id.proMemberTextView)
    AppCompatTextView mProMemberTextView;

    @BindView(com.showhp.screenrecorder.R.id.proMemberLayout)
    LinearLayout mProMemberLayout;

    @BindView(com.showhp.screenrecorder.R.id.manageSubsButton)
    AppCompatTextView mManageSubsButton;

    @BindView(com.showhp.screenrecorder.R.id.proBottomLayout)
    LinearLayout mProBottomLayout;

    @BindView(com.showhp.screenrecorder.R.id.discountProLayout)
    FrameLayout mDiscountProLayout; //Discount purchase

    @BindView(com.showhp.screenrecorder.R.id.discountProTextView)
    TextView mDiscountPorTextView;

    @BindView(com.showhp.screenrecorder.R.id.proDetailTextView)
    TextView mProDetailTextView;

    @BindView(com.showhp.screenrecorder.R.id.dayFreeTrial)
    TextView mDayFreeTrail;

    /**
     * Created in onViewCreated and read by adjustVideoViewSize, so it must exist before the first
     * resize.
     */
    private ProBottomLayoutHelper bottomLayoutHelper;

    @Override
    protected SubscribeProPresenter createPresenter(@NonNull SubscribeProView view) {
        return new SubscribeProPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells the helper whether the host is an image or video editing screen.
        boolean fromEditPage = isEditActivityShowing();
        bottomLayoutHelper =
                new ProBottomLayoutHelper(mContext, view, mProBottomLayout, fromEditPage);
        bottomLayoutHelper.setOnLayoutChangedListener(this::onBottomLayoutChanged);
        // Must run after the helper above is assigned, because adjustVideoViewSize reads its
        // layout rectangle. The listener set just before repeats this resize whenever the helper's
        // layout changes.
        adjustVideoViewSize();

        mVideoView.setLooping(true);
        ScreenUtils.applyFont(mRestoreTextView, mContext);

        mProDetailTextView.setOnClickListener(this);
        mProYearlyLayout.setOnClickListener(this);
        mManageSubsButton.setOnClickListener(this);
        mRestoreTextView.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        mSubscriptionMonthTextView.setOnClickListener(this);
        mPermanentPurchaseTextView.setOnClickListener(this);

        // Set the one-time, monthly and yearly prices; the US price is used when no local price is available
        mProDetailTextView.setText(String.format("%s >", mContext.getString(R.string.subscription_title)));
        // The free-trial label is formatted from the day count; setDayFreeTrial decides which side
        // of the number the dash goes on.
        setDayFreeTrial(PriceUtils.getFreeTrialDays(mContext));

        setPermanentPrice(PriceUtils.getPrice(mContext, "com.jalralin.instashot.pro.permanent", "$29.99"));

        setMonthPrice(PriceUtils.getPrice(mContext, "com.jalralin.instashot.vip.monthly", "$2.99"));

        setYearPrice(PriceUtils.getPrice(mContext, "com.jalralin.instashot.vip.yearly", "$9.99"));

        // Fixes the yearly and cross-out labels to their first laid-out size.
        initTextViewResizing();

        // When the feature check fails, the discount banner is lifted 240 dp from the bottom. This
        // cast requires the banner's parent to be a RelativeLayout.
        if (!FeatureUtils.isSupported()) {
            ((RelativeLayout.LayoutParams) mDiscountProLayout.getLayoutParams()).bottomMargin =
                    ScreenUtils.dpToPx(mContext, 240);
        }
    }

    /**
     * The reported width and height are ignored; the new size is read back from the helper's
     * rectangle instead.
     */
    private void onBottomLayoutChanged(ProBottomLayoutHelper helper, int width, int height) {
        adjustVideoViewSize();
    }

    private void initTextViewResizing() {
        resizeOnLayout(mSubscriptionYearTextView);
        resizeOnLayout(mCrossOut12MonthsTextView);
    }

    /**
     * Acts once per view: on the first layout change it removes itself and stores the laid-out
     * bounds as the view's fixed layout size. Example: left 10, right 110, top 0, bottom 40 gives
     * width 100 and height 40.
     */
    private void  resizeOnLayout(View targetView) {
        targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // The listener is removed right after posting the resize, so later layout passes
                // never change the stored size.
                ThreadUtils.runOnUiThread(() -> applyLayoutSize(right, left, bottom, top, targetView));
                targetView.removeOnLayoutChangeListener(this);
            }

            private static void applyLayoutSize(int right, int left, int bottom, int top, View v) {
                int newWidth = right - left;
                // A zero or negative width or height leaves the layout params untouched, so a view
                // laid out while empty keeps its original sizing. No layout is requested here, so
                // the fixed size takes effect the next time the view is laid out.
                if (newWidth > 0) {
                    int newHeight = bottom - top;
                    if (newHeight > 0) {
                        v.getLayoutParams().width = newWidth;
                        v.getLayoutParams().height = newHeight;
                    }
                }
            }
        });
    }

    private void showProDetailDialog() {

       try {
           // The dialog is created by class name and shown with that same name as its tag. Any
           // exception from creating or showing it is only printed.
           BaseDialogFragment dialogFragment = (BaseDialogFragment) DialogFragment.instantiate(mActivity, ProDetailDialogFragment.class.getName());
           dialogFragment.show(mActivity.getSupportFragmentManager(), ProDetailDialogFragment.class.getName());
       } catch (Exception e){
           e.printStackTrace();
       }
    }

    private void openManageSubscriptions() {
        try {
            AnalyticsTracker.trackEvent("Pro/ClickManageSubs");
            // If the intent cannot be built or started, the exception is printed and logged, and
            // the screen stays as it is.
            Intent intent = SubscriptionActivityUtils.getSubscriptionIntent(mContext);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "open Subscription Activity occur exception", e);
        }
    }

    /**
     * Copies the helper's rectangle size into the video view's layout params and requests a new
     * layout. It does nothing when the video field is null.
     */
    private void adjustVideoViewSize() {
        if (mVideoView != null) {
            Rect r = bottomLayoutHelper.getLayoutRect();
            mVideoView.getLayoutParams().width = r.width();
            mVideoView.getLayoutParams().height = r.height();
            mVideoView.requestLayout();
        }
    }

    /**
     * True only when the host is a VideoEditActivity or an ImageEditActivity, and false when the
     * fragment is detached.
     */
    private boolean isEditActivityShowing() {
        return getActivity() != null
                && (getActivity() instanceof VideoEditActivity || getActivity() instanceof ImageEditActivity);
    }


    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_subscribe_pro_layout;
    }

    /**
     * Playback follows the fragment lifecycle: it starts on resume, pauses on pause and is
     * released when the view is destroyed. Each step is skipped if the video field is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * Each purchase button logs a click event, then logs a "start" event tagged with the source
     * stored in AppPreferences, then asks ProPurchaseHelper to buy one product id. The yearly
     * layout buys the free-trial yearly product. Restore and back log only their click event
     * before acting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.showhp.screenrecorder.R.id.manageSubsButton:
                openManageSubscriptions();
                break;
            case com.showhp.screenrecorder.R.id.backImageView:
                AnalyticsTracker.trackEvent("Pro/ClickBack");
                FragmentNavigator.removeFragment(mActivity, SubscribeProFragment.class);
                break;
            case com.showhp.screenrecorder.R.id.proYearlyLayout:
                AnalyticsTracker.trackEvent("Pro/ClickSubsFreeTrial");
                EventLogger.logEvent(getActivity(), AppPreferences.getProSource(getActivity()), "start");
                ProPurchaseHelper.purchase(mActivity, "com.jalralin.instashot.vip.yearly.freetrail");
                break;
            case com.showhp.screenrecorder.R.id.restoreTextView:
                AnalyticsTracker.trackEvent("Pro/ClickRestoreSubs");
                ProPurchaseHelper.restore();
                break;
            case com.showhp.screenrecorder.R.id.permanentPurchaseTextView:
                AnalyticsTracker.trackEvent("Pro/ClickPermanent");
                EventLogger.logEvent(getActivity(), AppPreferences.getProSource(getActivity()), "start");
                ProPurchaseHelper.purchase(mActivity, "com.jalralin.instashot.pro.permanent");
                break;
            case com.showhp.screenrecorder.R.id.subscriptionMonthTextView:
                AnalyticsTracker.trackEvent("Pro/ClickSubsMonth");
                EventLogger.logEvent(getActivity(), AppPreferences.getProSource(getActivity()), "start");
                ProPurchaseHelper.purchase(mActivity, "com.jalralin.instashot.vip.monthly");
                break;
            case com.showhp.screenrecorder.R.id.proDetailTextView:
                showProDetailDialog();
                break;
        }
    }

    /**
     * Builds the free-trial label from a format string with one %s placeholder. By default the
     * dash follows the number, as in "7-", but if the text ends with the placeholder the dash
     * comes first, as in "-7". A space after the placeholder is removed so the dash joins the next
     * word; for example, "%s day trial" with day 7 becomes "7-day trial". If the checks throw, the
     * number becomes "7 -".
     */
    public void setDayFreeTrial(int day) {
        String dayStr = day + "-";
        String freeTrial = mContext.getString(R.string.day_free_trial);
        try {
            // Put the dash on the side facing the rest of the localized text
            if (freeTrial.endsWith("%s")) {
                dayStr = "-" + day;
            }
            if (freeTrial.contains("%s ")) {
                freeTrial = freeTrial.replace("%s ", "%s");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            dayStr = day + " -";
        }
        mDayFreeTrail.setText(String.format(freeTrial, dayStr));
    }

    /**
     * Called through SubscribeProView to show or hide the discount banner using a View visibility
     * constant.
     */
    @Override
    public void setDiscountVisibility(int visibility) {
        mDiscountProLayout.setVisibility(visibility);
    }

    /**
     * Refreshes every screen that shows Pro state. The activity callbacks run only while the host
     * activity exists and is not finishing, and each instanceof check is separate, so one activity
     * may match more than one branch. Next, RemoveAdsFragment is removed if it is showing.
     * Finally, if the target fragment is set and not being removed, it is refreshed according to
     * its type, along with any store list and font list fragments found in the activity.
     */
    @Override
    public void onPurchaseSuccess() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Fragment f = FragmentNavigator.findFragment(mActivity, StoreListFragment.class);
            if (f instanceof StoreListFragment) {
                ((StoreListFragment) f).refreshProState();
            }
            if (getActivity() instanceof ImageEditActivity) {
                ((ImageEditActivity) getActivity()).onProPurchased();
            }
            if (getActivity() instanceof BaseResultActivity) {
                ((BaseResultActivity) getActivity()).onProPurchased();
            }
            if (getActivity() instanceof VideoEditActivity) {
                ((VideoEditActivity) getActivity()).removeRemoveAdsLater();
            }

        }
        if (FragmentUtils.isShowing(mActivity, RemoveAdsFragment.class)) {
            removeFragment(RemoveAdsFragment.class);
        }
        if (getTargetFragment() != null && !getTargetFragment().isRemoving()) {
            if (getTargetFragment() instanceof StoreItemDetailFragment) {
                ((StoreItemDetailFragment) getTargetFragment()).refreshProState();
            }
            if (getTargetFragment() instanceof RemoveAdsDetailFragment) {
                ((RemoveAdsDetailFragment) getTargetFragment()).updateRemoveAdsView();
            }
            if (getTargetFragment() instanceof StoreFontDetailFragment) {
                ((StoreFontDetailFragment) getTargetFragment()).refreshProState();
            }
            if (getTargetFragment() instanceof StoreFontListFragment) {
                ((StoreFontListFragment) getTargetFragment()).refreshList();
            }
            Fragment fragment = FragmentNavigator.findFragment(mActivity, StoreListFragment.class);
            if (fragment instanceof StoreListFragment) {
                ((StoreListFragment) fragment).refreshProState();
            }
            Fragment listFragment = FragmentNavigator.findFragment(mActivity, StoreFontListFragment.class);
            if (listFragment != null && listFragment instanceof StoreFontListFragment) {
                ((StoreFontListFragment) listFragment).refreshList();
            }

        }

        LogUtils.log(TAG, "Successful member purchase, refresh target ui");
    }

    /**
     * Shows or hides all four purchase entries together: the discount banner, the one-time and
     * monthly buttons and the yearly layout.
     */
    @Override
    public void setProViewsVisible(boolean visible) {
        ViewUtils.setVisible(mDiscountProLayout, visible);
        ViewUtils.setVisible(mPermanentPurchaseTextView, visible);
        ViewUtils.setVisible(mSubscriptionMonthTextView, visible);
        ViewUtils.setVisible(mProYearlyLayout, visible);
    }

    @Override
    public void setProMemberVisible(boolean visible) {
        ViewUtils.setVisible(mProMemberLayout, visible);
    }

    @Override
    public void setManageSubsVisible(boolean visible) {
        ViewUtils.setVisible(mManageSubsButton, visible);
    }

    /**
     * The label reads "<price> / <one-time purchase text>"; with the fallback price that is
     * "$29.99 / " followed by the localized one-time text.
     */
    public void setPermanentPrice(String text) {
        mPermanentPurchaseTextView.setText(
                String.format("%s / %s", text, mContext.getString(R.string.pro_one_time_purchase)));
    }

    /**
     * With the fallback price this reads the localized "then", then "$9.99", then " / " and the
     * localized "year".
     */
    public void setYearPrice(String text) {
        mSubscriptionYearTextView.setText(
                String.format("%s %s / %s", mContext.getString(R.string.then), text, mContext.getString(R.string.year)));
    }

    public void setMonthPrice(String text) {
        mSubscriptionMonthTextView.setText(String.format("%s / %s", text, mContext.getString(R.string.month)));
    }

    @Override
    public void setDiscountText(String text) {
        mDiscountPorTextView.setText(text);
    }

    /**
     * The cross-out price is shown per month, in the same "<price> / <month>" form as the monthly
     * button.
     */
    @Override
    public void setCrossOutPrice(String text) {
        mCrossOut12MonthsTextView.setText(String.format("%s / %s", text, mContext.getString(R.string.month)));
    }

    /**
     * Removes this fragment and returns true, so the back press counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        FragmentNavigator.removeFragment(mActivity, SubscribeProFragment.class);
        return true;
    }

}
