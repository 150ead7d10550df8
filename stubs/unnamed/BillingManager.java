// Stand-in for the Google Play billing manager of the store: it has no product details from Play,
// prices stay the given default, and a purchase started here ends unpaid.
package unnamed;

import android.app.Activity;

import com.jalralin.instashot.store.bean.StoreProductInfo;

public class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public StoreProductInfo getProductInfo() {
        return null;
    }

    public String getPrice(String productId, String defaultPrice, boolean subscription) {
        return defaultPrice;
    }

    public void purchase(Activity activity, String productId) {
    }
}
