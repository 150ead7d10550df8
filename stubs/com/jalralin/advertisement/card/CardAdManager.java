// Stand-in for the ad library's rewarded card ad: no ad ever loads or rewards, so show calls
// neither the callback nor the unlock runnable.
package com.jalralin.advertisement.card;

import androidx.fragment.app.FragmentActivity;

public class CardAdManager {
    private static final CardAdManager INSTANCE = new CardAdManager();

    public static CardAdManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdCallback callback) {
    }

    public void show(FragmentActivity activity, AdCallback callback, Runnable onUnlock) {
    }
}
