/*
 * Adapts a Facebook native banner ad into a MoPub custom-event banner. loadBanner reads layout and
 * size settings, creates a NativeBannerAd and registers this object as its listener. The Facebook
 * callbacks then drive the rest: onAdLoaded builds the view with inflateAd and passes it to the
 * MoPub listener, while onError reports failure. The context and listener stored by loadBanner are
 * used by every later callback, so loadBanner must run before any of them. onInvalidate detaches
 * the view and destroys the ad.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cc.promote.adbase.R;
import com.cc.promote.utils.d;
import com.cc.promote.utils.g;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.mopub.common.util.Views;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Facebook's MoPub mediated Native Banner
 */
public class FacebookNativeBannerWrapper extends CustomEventBanner implements NativeAdListener {
    // Log tag for Facebook's Native Banner.
    private static final String TAG = "FanNativeBanner";

    // Key for parsing Placement ID from the server extras.
    private static final String PLACEMENT_ID_KEY = "placement_id";

    private Context mContext;
    /**
     * Default layout resource; either layout key in the local extras replaces it.
     */
    private int mLayoutId = R.layout.native_admob_banner;

    // Width & height of ad.
    private int mWidth = -1;
    /**
     * A width of -1 equals FrameLayout.LayoutParams.MATCH_PARENT, so with no adWidth extra the ad
     * fills its parent's width.
     */
    private int mHeight = -1;

    private CustomEventBanner.CustomEventBannerListener mBannerListener;
    private NativeBannerAd mNativeBannerAd;
    /**
     * A fresh container is created on every inflateAd call and holds the inflated ad view that
     * MoPub receives.
     */
    private NativeAdLayout mNativeAdLayout;

    private String getServerAdUnitId(Map<String, String> serverExtras) {
        /*
        Extract the placement ID from the serverExtras string map, but it should contain `placement_id`
        */
        String serverAdUnitID = g.a(
                serverExtras, PLACEMENT_ID_KEY, "");
        return serverAdUnitID;
    }

    private String getServerBidPayload(Map<String, String> serverExtras) {
        String payload = g.a(
                serverExtras, "adm", "");
        return payload;
    }

    @Override
    protected void loadBanner(Context context, final CustomEventBanner.CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.mContext = context;
        this.mBannerListener = customEventBannerListener;
        // The default height is set before checkLocalExtras runs, so an adHeight extra can
        // override it.
        this.mHeight = d.a(context, 50.0F);
        // This runs outside the try block, so a layout or size extra that is not an Integer throws
        // a ClassCastException out of loadBanner instead of reporting a failure.
        checkLocalExtras(localExtras);

        final String placementId = getServerAdUnitId(serverExtras);
        // A missing or empty placement ID is reported as a configuration error, and no ad object
        // is created.
        if (TextUtils.isEmpty(placementId)) {
            Log.e(TAG, "Placement ID is null or empty.");
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        try {
            String payload = getServerBidPayload(serverExtras);

            // The ad is built with the application context, while mContext is kept for inflating
            // views later.
            mNativeBannerAd = new NativeBannerAd(mContext.getApplicationContext(), placementId);
            mNativeBannerAd.setAdListener(this);

            // A non-empty "adm" value loads the ad from that bid payload. Otherwise a normal
            // request is made for the placement.
            if (!TextUtils.isEmpty(payload)) {
                mNativeBannerAd.loadAdFromBid(payload);
            } else {
                mNativeBannerAd.loadAd();
            }
        } catch (Throwable throwable) {
            // Any throwable here is reported to MoPub as no fill.
            throwable.printStackTrace();
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    /**
     * Update layout and size with given params.
     *
     * @param extras localExtras
     */
    private void checkLocalExtras(Map<String, Object> extras) {
        if (extras != null) {
            // When both keys are present, "facebookLayoutId" wins and "LayoutId" is ignored.
            if (extras.containsKey("facebookLayoutId")) {
                mLayoutId = (Integer) extras.get("facebookLayoutId");
            } else if (extras.containsKey("LayoutId")) {
                mLayoutId = (Integer) extras.get("LayoutId");
            }

            if (extras.containsKey("adWidth")) {
                mWidth = (Integer) extras.get("adWidth");
            }

            if (extras.containsKey("adHeight")) {
                mHeight = (Integer) extras.get("adHeight");
            }
        }
    }

    @Override
    protected void onInvalidate() {
        // The container is removed from its parent and cleared so the view tree no longer holds
        // it.
        if (mNativeAdLayout != null) {
            Views.removeFromParent(mNativeAdLayout);
            mNativeAdLayout = null;
        }

        if (mNativeBannerAd != null) {
            // The ad's view binding is removed before the ad is destroyed. The field itself is not
            // cleared.
            mNativeBannerAd.unregisterView();
            mNativeBannerAd.destroy();
        }
    }

    private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);

        return (placementId != null && placementId.length() > 0);
    }

    @Nullable
    private View layoutInflater() {
        try {
            // The container is passed as the root only to produce matching layout params.
            // attachToRoot is false, so inflateAd adds the view itself with the chosen size.
            return LayoutInflater.from(mContext).inflate(mLayoutId, mNativeAdLayout, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inflating native layout.
     *
     * @return the inflated ad layout, null if error occurs.
     */
    private View inflateAd() {
        // Any earlier view registration is cleared before a new container and view are built.
        mNativeBannerAd.unregisterView();
        mNativeAdLayout = new NativeAdLayout(mContext);

        View adView = layoutInflater();
        if (adView == null) {
            return null;
        }

        try {
            View callToAction = adView.findViewById(R.id.admob_native_btn);
            TextView body = (TextView) adView.findViewById(R.id.admob_native_desc);
            TextView title = (TextView) adView.findViewById(R.id.admob_native_title);
            ImageView adSign = (ImageView) adView.findViewById(R.id.admob_native_ad_sign);
            FrameLayout adChoiceLayout = (FrameLayout) adView.findViewById(R.id.ad_choices_container);
            ImageView coverImage = (ImageView) adView.findViewById(R.id.admob_native_icon);

            // Every child view is optional, so a custom layout may leave out any of these ids
            // without causing an error.
            if (adSign != null) {
                adSign.setVisibility(View.VISIBLE);
            }

            if (title != null) {
                title.setText(mNativeBannerAd.getAdvertiserName());
            }

            if (body != null) {
                body.setText(mNativeBannerAd.getAdBodyText());
            }

            // The call-to-action gets text only if it is a TextView, but it is still clickable if
            // it is some other kind of view.
            if (callToAction instanceof TextView) {
                ((TextView) callToAction).setText(mNativeBannerAd.getAdCallToAction());
            }

            if (adChoiceLayout != null) {
                AdChoicesView adChoicesView = new AdChoicesView(mContext, mNativeBannerAd, true);
                adChoiceLayout.addView(adChoicesView);
            }

            // The size comes from mWidth and mHeight. For example, with no size extras the view is
            // -1 wide (match parent) and as tall as the default set in loadBanner.
            mNativeAdLayout.addView(adView, new FrameLayout.LayoutParams(mWidth, mHeight));

            // Only the title and the call-to-action trigger clicks. The body and the ad sign do
            // not.
            List<View> clickViews = new ArrayList<>();
            if (title != null) {
                clickViews.add(title);
            }

            if (callToAction != null) {
                clickViews.add(callToAction);
            }

            // coverImage is passed as the icon view; it is null if the layout lacks that id.
            mNativeBannerAd.registerViewForInteraction(adView, coverImage, clickViews);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while binding makes the method return null, which onAdLoaded reports as
            // INTERNAL_ERROR.
            return null;
        }

        return mNativeAdLayout;
    }

    /**
     * Facebook callback for media downloaded
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.d(TAG, "Media downloaded");
    }


    /**
     * Facebook callback for error in ad loading
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e(TAG, "Ad failed to load: " + adError.getErrorMessage());
        // Every Facebook error maps to the same MoPub code; the specific error appears only in the
        // log.
        mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
    }

    /**
     * Facebook callback for successfully loading the ad
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(TAG, "Ad loaded");

        // The view is built only after the ad has loaded, because inflateAd reads the ad's text
        // and registers views with it.
        View adLayout = inflateAd();
        if (adLayout != null) {
            mBannerListener.onBannerLoaded(adLayout);
        } else {
            mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * Facebook callback for clicks on ad (buttons, image etc.)
     */
    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(TAG, "Ad clicked");
        // Clicks are forwarded to MoPub. Impressions, by contrast, are only logged below.
        mBannerListener.onBannerClicked();
    }

    /**
     * Facebook callback for impression logging
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(TAG, "Ad impression");
    }
}
