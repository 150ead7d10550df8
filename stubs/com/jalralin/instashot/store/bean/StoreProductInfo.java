// Stand-in for the billing store's product details (localized prices per language), which the
// billing stand-in never has.
package com.jalralin.instashot.store.bean;

import java.util.Map;

public class StoreProductInfo {
    public ProductData productData;

    public static class ProductData {
        public Map<String, StoreProductPrice> localizedPrices;
    }
}
