// Stand-in for the rewarded-video ad helper: no ad ever loads, so neither the closed callback nor
// the listener's reward is ever called.
package com.showhp.screenrecorder.iab;

import android.app.Activity;

public class RewardAdHelper {

    public interface Listener {
        void onRewardEarned();
    }

    public RewardAdHelper(Activity activity, Runnable onClosed, int requestCode) {
    }

    public void setSource(String source) {
    }

    public void setAutoShow(boolean autoShow) {
    }

    public void start(Activity activity) {
    }
}
