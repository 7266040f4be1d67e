// Google Play Billing stand-in (see BillingClient).
package com.android.billingclient.api;

public final class ProductDetails {

    public static final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            // A fixed price here; the library gives the Play Store's price.
            return "$1.99";
        }
    }

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }
}
