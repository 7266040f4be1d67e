// Google Play Billing stand-in (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {

    public static final class ProductDetailsParams {
        ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }

    List<ProductDetailsParams> productDetailsParamsList;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
