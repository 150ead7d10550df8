// Stand-in for the Google Play purchase of Pro: a purchase started here ends unpaid, and there is
// nothing to restore.
package com.jalralin.instashot.fragment;

import android.app.Activity;

public class ProPurchaseHelper {

    public static void purchase(Activity activity, String productId) {
    }

    public static void restore() {
    }
}
