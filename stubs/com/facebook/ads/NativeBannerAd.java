// Stand-in for Facebook Audience Network's NativeBannerAd: no ad ever loads, so every load
// reports NO_FILL to the listener and the ad has no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Synchronous here; the SDK reports loads asynchronously.
        listener.onError(this, AdError.NO_FILL);
    }

    public void loadAdFromBid(String bidPayload) {
        listener.onError(this, AdError.NO_FILL);
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Binds nothing, unlike the SDK, which tracks clicks and impressions.
     */
    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
