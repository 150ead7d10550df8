/*
 * Builds intents that lead to other apps: a browser view of a url, the store's subscription page
 * for this package, and a content picker. Only startPicker starts anything itself; the other two
 * return intents for the caller to start.
 */
package com.jalralin.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that lead out of the app.
 */
public class SubscriptionActivityUtils {

    /** Opens url in a browser. */
    public static Intent getBrowserIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Google Play's page where the user manages this app's subscriptions. */
    public static Intent getSubscriptionIntent(android.content.Context context) {
        // The package name is appended so that the page opens on this app's subscriptions.
        return getBrowserIntent("https://play.google.com/store/account/subscriptions?package="
                + context.getPackageName());
    }

    /** Lets the user pick a file of mimeType in another app; the result comes to fragment. */
    public static void startPicker(androidx.fragment.app.Fragment fragment, String mimeType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType);
        // If no app can pick files of mimeType, the exception is printed and no result ever
        // reaches the fragment.
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
