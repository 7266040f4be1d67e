package helper;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import com.dalrovex.metaldetector.scanner.emf.R;

/**
 * The remove-ads purchase, one in-app product, through Google Play Billing.
 */
public class AdManager implements PurchasesUpdatedListener {

    public interface AdManagerCallback {
        void onPriceLoaded();

        void onPurchaseRestored();

        void onPurchaseCompleted();

        void onPurchaseChecked();
    }

    private static final String PRODUCT_ID = "remove_ads";
    private static final int OK = BillingClient.BillingResponseCode.OK;

    private final Activity activity;
    private final BillingClient billingClient;
    private AdManagerCallback callback;
    private ProductDetails productDetails;

    public AdManager(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Every billing response calls this callback without a null check, so set it before
     * startConnection.
     */
    public void setCallback(AdManagerCallback callback) {
        this.callback = callback;
    }

    // Connects, loads the price, then checks the purchases.
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setup) {
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product)).build(), (result, details) -> {
                    // Only a successful answer with at least one product loads a price; until then
                    // getPrice shows the purchase label and purchase() does nothing.
                    if (result.getResponseCode() == OK && !details.isEmpty()) {
                        productDetails = details.get(0);
                        callback.onPriceLoaded();
                    }
                    // Runs after both outcomes, so one of onPurchaseRestored or onPurchaseChecked
                    // always follows the connection.
                    queryPurchases();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void queryPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
            // A failed query counts as not owned: onPurchaseChecked is called and the ad status is
            // left as it was.
            if (result.getResponseCode() == OK && owns(purchases)) {
                callback.onPurchaseRestored();
            } else {
                callback.onPurchaseChecked();
            }
        });
    }

    public void purchase() {
        if (productDetails != null) {
            BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build();
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(product)).build());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // purchases is null when the flow is cancelled or fails; then no callback is made.
        if (result.getResponseCode() == OK && purchases != null && owns(purchases)) {
            callback.onPurchaseCompleted();
        }
    }

    // A bought product is acknowledged where needed and sets the ad status to 2.
    private boolean owns(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(PRODUCT_ID) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledged -> {
                    });
                }
                PrefsHelper.setAdStatus(activity, 2);
                return true;
            }
        }
        return false;
    }

    public String getPrice() {
        return productDetails == null ? activity.getString(R.string.purchase)
                : productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }
}
