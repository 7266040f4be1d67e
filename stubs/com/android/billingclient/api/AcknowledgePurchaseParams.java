// Google Play Billing stand-in (see BillingClient).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    /**
     * The token is dropped here; the library sends it with the acknowledgement.
     */
    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
