// Stand-in for the Google Play billing manager: every purchase check answers unpaid. Only a test
// may mark the user as paid, with setPurchasedForTest, which then tells the purchase listeners.
package com.showhp.screenrecorder.iab;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();
    private static boolean purchasedForTest;
    /** Held weakly: a listener lives as long as its screen holds it. */
    private static final Set<Runnable> purchaseListeners = Collections.newSetFromMap(new WeakHashMap<>());

    private final PurchaseState purchaseState = new PurchaseState();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the app itself never calls this. */
    public static void setPurchasedForTest(boolean purchased) {
        purchasedForTest = purchased;
        if (purchased) {
            for (Runnable listener : new ArrayList<>(purchaseListeners)) {
                listener.run();
            }
        }
    }

    /** Told when a purchase completes (here: only when a test marks one). */
    public void addPurchaseListener(Runnable listener) {
        purchaseListeners.add(listener);
    }

    public PurchaseState getPurchaseState() {
        return purchaseState;
    }

    public PurchaseState getPurchaseInfo() {
        return purchaseState;
    }

    public PurchaseState getPurchaseHelper() {
        return purchaseState;
    }

    /** No purchase flow is ever started here, so no activity result is billing's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class PurchaseState {

        public boolean isPremium() {
            return purchasedForTest;
        }

        public boolean isPro() {
            return purchasedForTest;
        }

        public boolean isPurchased() {
            return purchasedForTest;
        }
    }
}
