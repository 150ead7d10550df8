// Stand-in for the cross-promotion ad helper (opens a promoted app's store page): opens nothing.
package com.showhp.screenrecorder.ad;

import android.app.Activity;

public class AdPromotionHelper {

    public static void openPromotedApp(Activity activity, String source, String packageName) {
    }
}
