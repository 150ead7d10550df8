// Stand-in for the Google Play purchase lookup of a product: answers unpaid.
package unnamed;

import android.content.Context;

public class ProductPurchaseUtils {

    public static boolean isPurchased(Context context, String productId) {
        return false;
    }
}
