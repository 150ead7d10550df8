// Stand-in for Facebook Audience Network's AdChoicesView (the ad's "AdChoices" mark): empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    /**
     * Shows nothing; the SDK draws the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
    }
}
