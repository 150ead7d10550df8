// Stand-in for the ad SDK's loaded native/interstitial ad: no ad ever loads here, so nothing
// implements it.
package com.showhp.screenrecorder.ad;

import android.view.View;
import android.view.ViewGroup;

public interface AdItem {

    boolean isReady();

    boolean isShowing();

    boolean isExpired();

    View getView();

    ViewGroup.LayoutParams getLayoutParams();

    void release();
}
