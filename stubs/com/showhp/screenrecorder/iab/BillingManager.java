// Stand-in for the Google Play billing manager: every purchase check answers unpaid. Only a test
// may mark the user as paid, with setPurchasedForTest.
package com.showhp.screenrecorder.iab;

import android.content.Intent;

public class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();
    private static boolean purchasedForTest;

    private final PurchaseState purchaseState = new PurchaseState();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the app itself never calls this. */
    public static void setPurchasedForTest(boolean purchased) {
        purchasedForTest = purchased;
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
