/*
 * Looks up a Pro product's price through BillingManager and returns a fixed trial length.
 */
package unnamed;

import android.content.Context;

/** Prices of the Pro products as the store gives them, else the fallback the caller names. */
public class PriceUtils {
    /** Days of the yearly subscription's free trial. */
    private static final int FREE_TRIAL_DAYS = 3;

    public static String getPrice(Context context, String productId, String defaultPrice) {
        // The last argument is false only for ids ending in ".permanent"; every other id passes
        // true.
        return BillingManager.getInstance()
                .getPrice(productId, defaultPrice, !productId.endsWith(".permanent"));
    }

    public static int getFreeTrialDays(Context context) {
        return FREE_TRIAL_DAYS;
    }
}
