/*
 * Shows the remove-ads offer with a price, a buy button and a watch-ad button, and hands each tap
 * to RemoveAdsPresenter. The presenter answers through the RemoveAdsView methods: it toggles the
 * progress bar, fills in the price, asks for a redraw of the item view and reports a completed
 * purchase. While the progress bar is visible all taps are ignored, so a pending purchase or ad
 * cannot be started twice. Views of the host activity are looked up only when it is a
 * VideoEditActivity; with any other host those references stay null, and the methods that use them
 * do nothing.
 */
package com.jalralin.instashot.fragment.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.BaseActivity;
import com.jalralin.instashot.BaseResultActivity;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.RemoveAdsPresenter;
import com.jalralin.mvp.view.RemoveAdsView;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import unnamed.AnalyticsTracker;
import unnamed.ScreenSize;

public class RemoveAdsFragment extends BaseMvpFragment<RemoveAdsView, RemoveAdsPresenter> implements View.OnClickListener, RemoveAdsView {
    /**
     * Returned as the fragment name by getFragmentName.
     */
    public final String tag = "RemoveAdsFragment";

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.removeWatermarkPrice)
    TextView mRemoveWatermarkPrices;
    @BindView(R.id.remove_watermark_buy)
    View mRemoveWatermarkBuy;
    @BindView(R.id.remove_watermark_ad)
    View mRemoveWatermarkAd;
    @BindView(R.id.removeAdsLayout)
    View mRemoveAdsLayout;

    /**
     * Host views found in onViewCreated; they are null unless the host is a VideoEditActivity, and
     * each use checks for null first.
     */
    private ViewGroup adLayout;
    private ItemView itemView;
    private ScreenSize screenSize;

    @Override
    protected RemoveAdsPresenter createPresenter(@NonNull RemoveAdsView view) {
        return new RemoveAdsPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remove_ads_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenSize = new ScreenSize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));

        if (mActivity instanceof VideoEditActivity) {
            itemView = mActivity.findViewById(R.id.item_view);
            adLayout = mActivity.findViewById(R.id.ad_layout);
        }

        // Inside a BaseResultActivity only the buy option is offered.
        if (mActivity instanceof BaseResultActivity) {
            mRemoveWatermarkAd.setVisibility(View.GONE);
        }

        ViewUtils.setClickListener(mRemoveWatermarkBuy, this);
        ViewUtils.setClickListener(mRemoveWatermarkAd, this);
        // The outer layout also takes clicks; a tap there closes the fragment.
        ViewUtils.setClickListener(mRemoveAdsLayout, this);

    }

    @Override
    protected String getFragmentName() {
        return tag;
    }

    public boolean isProgressVisible() {
        return mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        // A visible progress bar means a purchase or ad is under way, so every tap, the close tap
        // included, is dropped until showProgress(false) hides it.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.remove_watermark_buy:
                AnalyticsTracker.trackEvent("RemovedAds/BuyRemoveAds");
                mPresenter.buy((Activity) getActivity());
                break;
            case R.id.remove_watermark_ad: {
                AnalyticsTracker.trackEvent("RemovedAds/RemoveWatermark");
                mPresenter.watchAd(getActivity());
            }
            break;
            case R.id.removeAdsLayout:
                AnalyticsTracker.trackEvent("RemoveAds/ClickBack");
                removeFragment(RemoveAdsFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void invalidateItemView() {
        if (itemView != null) {
            // postInvalidateOnAnimation schedules the redraw for the next animation frame instead
            // of drawing at once.
            ViewCompat.postInvalidateOnAnimation(itemView);
        }
    }

    @Override
    public void onRemoveAdsSuccess() {
        // The promote ad is released only while the host is alive and not finishing; the ad layout
        // below is hidden either way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).releasePromoteAd();
            }
            if (getActivity() instanceof BaseResultActivity) {
                ((BaseResultActivity) getActivity()).releasePromoteAd();
            }
            LogUtils.warn("RemoveAdsFragment", "Buy Remove Ads Successfully, remove ads");
        }

        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPrice(String price) {
        mRemoveWatermarkPrices.setText(price);
    }
}
