// Stand-in for the preferences where Google Play billing records removed ads and Pro: billing
// never completes here, so both answer unpaid (Pro: unless a test marked a purchase in the billing
// stand-in).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPreferences {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);
    }

    public static boolean isAdsRemoved(Context context) {
        return false;
    }

    public static boolean isProPurchased(Context context) {
        return com.showhp.screenrecorder.iab.BillingManager.getInstance().getPurchaseState().isPro();
    }
}
