// Stand-in for the ad loader (native and interstitial ads from the ad network): loads and shows
// nothing.
package com.showhp.screenrecorder.ad;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
    }

    public void loadInterstitial() {
    }

    public void show() {
    }
}
