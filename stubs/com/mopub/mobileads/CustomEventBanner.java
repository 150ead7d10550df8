// Stand-in for the MoPub SDK's custom-event banner base: MoPub's mediation, which would call
// loadBanner, is not here.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {

    /**
     * MoPub's listener also declares onBannerExpanded, onBannerCollapsed and onLeaveApplication.
     */
    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);

        void onBannerClicked();
    }

    protected abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();
}
