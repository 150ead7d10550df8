// Stand-in for a Google Play Billing purchase record, named as the obfuscated code names it
// (com.android.billingclient.api.e); the billing service cannot run here, so none is ever made.
package com.android.billingclient.api;

public class e {
    private final String text;

    public e(String text) {
        this.text = text;
    }

    /** The purchase as text. */
    public String a() {
        return text;
    }
}
