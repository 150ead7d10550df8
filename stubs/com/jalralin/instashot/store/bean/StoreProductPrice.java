// Stand-in for the billing store's price of a product in one language.
package com.jalralin.instashot.store.bean;

public class StoreProductPrice {
    public String price;
}
