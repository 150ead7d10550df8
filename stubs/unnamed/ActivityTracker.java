// Stand-in for ActivityTracker, which reports activity starts and stops to the analytics service:
// reports nothing.
package unnamed;

import android.app.Activity;

public class ActivityTracker {

    public static void track(Activity activity, String name, boolean start) {
    }

    public static void update(Activity activity, String name, boolean start) {
    }
}
