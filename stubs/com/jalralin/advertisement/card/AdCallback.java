// Stand-in for the ad library's rewarded-ad callback: no ad ever loads, so it is never called.
package com.jalralin.advertisement.card;

public interface AdCallback {

    void onAdLoadStart();

    void onAdLoadCancel();

    void onRewarded();

    void onAdDismiss();
}
