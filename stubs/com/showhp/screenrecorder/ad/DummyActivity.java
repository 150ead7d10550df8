// Stand-in for the ad SDK's host activity: it is never shown here, so instance stays null and the
// current activity is used.
package com.showhp.screenrecorder.ad;

import android.app.Activity;

public class DummyActivity {
    public static Activity instance;

    public static void update(Activity activity, int state) {
    }
}
