/*
 * Offers two ways to drop the ads: buying the remove-ads product or watching a rewarded ad. buy
 * registers this presenter on the ads preferences before starting the purchase, so a later change
 * to that product's key that leaves the ads removed reports success. The rewarded ad calls the
 * same success handler directly.
 */
package com.jalralin.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jalralin.mvp.view.RemoveAdsView;
import com.showhp.screenrecorder.iab.RewardAdHelper;

import unnamed.AdsPreferences;
import unnamed.BillingManager;

/**
 * The remove-ads offer: buying the remove-ads product (billing records it in the ads preferences,
 * which this presenter watches), or watching a rewarded ad, whose end removes the ads and the
 * watermark for this edit.
 */
public class RemoveAdsPresenter implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String REMOVE_ADS_ID = "com.jalralin.instashot.remove.ads";
    private final RemoveAdsView view;
    private RewardAdHelper rewardAdHelper;
    private Context context;

    public RemoveAdsPresenter(RemoveAdsView view) {
        this.view = view;
        // Shows the billing price for the product; a fixed price string is passed as the fallback.
        view.showPrice(BillingManager.getInstance().getPrice(REMOVE_ADS_ID, "$2.99", false));
    }

    public void buy(Activity activity) {
        // Stored for onSharedPreferenceChanged, which reads the ads state with it; it stays null
        // until buy runs.
        context = activity.getApplicationContext();
        AdsPreferences.getPreferences(activity).registerOnSharedPreferenceChangeListener(this);
        BillingManager.getInstance().purchase(activity, REMOVE_ADS_ID);
    }

    public void watchAd(FragmentActivity activity) {
        if (rewardAdHelper == null) {
            // Created once and reused on later taps; its callback is onRemoveAdsSuccess.
            rewardAdHelper = new RewardAdHelper(activity, this::onRemoveAdsSuccess, 0);
        }
        rewardAdHelper.setSource("RemoveAds");
        rewardAdHelper.setAutoShow(true);
        rewardAdHelper.start(activity);
    }

    private void onRemoveAdsSuccess() {
        view.onRemoveAdsSuccess();
        view.invalidateItemView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the remove-ads key counts, and only while the stored state says the ads are
        // removed.
        if (REMOVE_ADS_ID.equals(key) && AdsPreferences.isAdsRemoved(context)) {
            onRemoveAdsSuccess();
        }
    }
}
