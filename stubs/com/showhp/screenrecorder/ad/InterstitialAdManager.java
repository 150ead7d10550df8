// Stand-in for the interstitial/native ad manager of the ad network: no ad ever loads, so getAd
// answers null and listeners are never called.
package com.showhp.screenrecorder.ad;

public class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public AdItem getAd() {
        return null;
    }

    public void load() {
    }

    public void show() {
    }

    public void markShown(AdItem ad) {
    }

    public void addListener(AdStateListener<AdItem> listener) {
    }

    public void removeListener(AdStateListener<AdItem> listener) {
    }
}
