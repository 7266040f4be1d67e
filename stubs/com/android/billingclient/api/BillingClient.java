// Stand-in for the Google Play Billing Library, whose billing service does not run here: only what
// helper.AdManager calls, answered at once. It answers unpaid: each product asked for has a price
// but is never owned, and a launched flow ends cancelled by the user. Only a test's own
// setPaidForTest(true) makes the products that this client asked for owned and a flow complete.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult result);
    }

    private static boolean paid;

    private PurchasesUpdatedListener listener;
    private final List<String> products = new ArrayList<>();

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers at once on the calling thread; the library connects in the background and calls
        // back later.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            products.add(product.productId);
            details.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (String productId : paid ? products : Collections.<String>emptyList()) {
            owned.add(new Purchase(productId));
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown; the library shows Google Play's and reports the outcome to
        // the listener later.
        if (paid) {
            Purchase purchase = new Purchase(params.productDetailsParamsList.get(0).productDetails.getProductId());
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }
}
