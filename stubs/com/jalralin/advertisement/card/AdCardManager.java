// Stand-in for the ad library's card-ad manager that follows the visible activity: does nothing.
package com.jalralin.advertisement.card;

import android.app.Activity;

public class AdCardManager {
    private static final AdCardManager INSTANCE = new AdCardManager();

    public static AdCardManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
    }

    public void detach(Activity activity) {
    }
}
