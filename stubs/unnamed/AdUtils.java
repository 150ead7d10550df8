// Stand-in for the ad network helper: no ad ever loads.
package unnamed;

import android.content.Context;

public class AdUtils {
    private static final AdUtils INSTANCE = new AdUtils();

    public static AdUtils getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return false;
    }
}
