// Stand-in for the ad SDK's load listener: no ad ever loads here, so it is never called.
package com.showhp.screenrecorder.ad;

public interface AdStateListener<T> {

    void onAdLoaded(T ad);
}
