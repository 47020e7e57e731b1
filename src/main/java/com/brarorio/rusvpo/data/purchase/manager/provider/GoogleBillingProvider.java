/*
 * Talks to the store through the anjlab BillingProcessor. The constructor creates and initializes
 * it, and setListener fetches the details of three fixed subscription products off the calling
 * thread. The handler reports each purchase, with its token, to the listener and sends a revenue
 * event. Because a fetch before initialization returns nothing, onBillingInitialized repeats
 * setListener with the stored listener. Purchases are launched as subscriptions, and the
 * verification and storage methods are empty here.
 */
package com.brarorio.rusvpo.data.purchase.manager.provider;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.PurchaseCallback;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;
import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;
import com.brarorio.rusvpo.data.utils.BackgroundTask;
import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.StringUtils;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GoogleBillingProvider implements BillingProvider {
    /**
     * Never set back to null in this class, not even by release.
     */
    private BillingProcessor billingClient;
    private PurchaseCallback listener;

    GoogleBillingProvider() {
        Logger.info("Init billing");

        String base64EncodedPublicKey =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1uKyw+WNMaA5xK0" +
                        "TQ1kGdn0CFRi3nNNh/GDAgRFZRAE7KK6r40GX5mKiu1IoHYlqDpYzZuggDDukE5yFPyHN1GG8Tnap1MKqTxr81NqMx33/19brqPBk8rd4i" +
                        "//xTxL2sxFJPYBGxhyKWrMvdXML/wZPdXGFhRIjRBYT2NM6QnpbBi46bbkhH3iziFu24MoLMTeA66P5toQLvKzCl9hOVRNnsjaPj2natqXN" +
                        "UkLPlpwaUCE5HkLcNNTslsEeS7l4P7Med4mIZc8sFjoaJKaTDGXVyp+9xhkWTXC4KyGTJRFcnSbTYGfvXoHqNQIKm14C+k5r3LrrUhCL2" +
                        "rH7TMex2QIDAQAB";

        billingClient = BillingProcessor.newBillingProcessor(VpnApplication.getInstance().getApplicationContext(), base64EncodedPublicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                Logger.info("Billing initialized");
                // Repeats the product fetch that setListener skipped while the client was not
                // ready, using whatever listener is stored at this point.
                setListener(listener);
            }

            @Override
            public void onProductPurchased(String s, TransactionDetails details) {
                Logger.info("Product purchased");
                // The revenue event is sent even when no listener is set; the purchase itself is
                // forwarded only when one is.
                if (details != null)
                    VpnApplication.getInstance().trackEvent("af_purchase", getRevenueParams(details.purchaseInfo.purchaseData.productId));
                if (details != null && listener != null)
                    listener.onPurchased(s, details.purchaseInfo.purchaseData.purchaseToken);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Logger.info("Purchase History Restored");
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Logger.warn("Billing error (code = " + errorCode + ")");
                // With no listener there is nobody to tell, so the method returns before the
                // switch.
                if (listener == null) return;
                // these error codes leave the listener untouched
                switch (errorCode) {
                    case 1:
                    case 7:
                    case 3:
                        return;
                }
                // Any other code reports a null product list, which PurchaseManagerImpl passes on
                // to its caller unchanged.
                listener.onPurchasesLoaded(null);
            }
        });
        billingClient.initialize();
    }

    /**
     * Builds the revenue event values. The currency is always RUB, and a known product adds its
     * amount; for example, subscription_month_6 gives af_revenue 1299. An unknown id leaves only
     * the currency.
     */
    private Map<String, Object> getRevenueParams(String productId) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_currency", "RUB");
        if (StringUtils.isEqual(productId, "subscription_month_1"))
            eventValue.put("af_revenue", 349);
        else if (StringUtils.isEqual(productId, "subscription_month_6"))
            eventValue.put("af_revenue", 1299);
        else if (StringUtils.isEqual(productId, "subscription_year_1"))
            eventValue.put("af_revenue", 1799);
        return eventValue;
    }

    @Override
    public void setListener(PurchaseCallback listener) {
        // Stored before the fetch starts, so the initialization callback can reuse it.
        this.listener = listener;
        VpnApplication.getInstance().getPrefsStore().execute(
                new BackgroundTask() {
                    @Override
                    public Object compute() throws Throwable {
                        // Returning null here means the result lambda delivers nothing; the call
                        // from onBillingInitialized covers this case.
                        if (!billingClient.isInitialized()) {
                            Logger.warn("Billing not initialized");
                            return null;
                        }
                        // A null listing ends the fetch without a result, and the log message
                        // treats this as the user not being signed in to the store.
                        if (billingClient.getSubscriptionListingDetails(getSubscriptionSkus()) == null) {
                            Logger.warn("Have you been authorized in PlayMarket services?");
                            return null;
                        }
                        List<PurchaseItem> result = new ArrayList<>();
                        Logger.warn(Integer.toString(billingClient.getSubscriptionListingDetails(getSubscriptionSkus()).size()));
                        // The listing is requested again at each use. Each SkuDetails becomes one
                        // PurchaseItem, in the order the client returns them.
                        for (SkuDetails details : billingClient.getSubscriptionListingDetails(getSubscriptionSkus()))
                            result.add(new PurchaseItem(details));
                        return result;
                    }
                },
                result -> {
                    if (result != null) {
                        // Reads the field rather than the parameter, so the listener that is
                        // current when the fetch ends receives the list.
                        GoogleBillingProvider.this.listener.onPurchasesLoaded((List<PurchaseItem>) result);
                    }
                });
    }

    /**
     * Returns a new list of the three subscription product ids on each call, so callers may modify
     * it.
     */
    private ArrayList<String> getSubscriptionSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add("subscription_month_1");
        skus.add("subscription_month_6");
        skus.add("subscription_year_1");
        return skus;
    }

    @Override
    public void release() {
        // Clearing the listener stops purchase and error reports from reaching
        // PurchaseManagerImpl.
        billingClient.release();
        listener = null;
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku) {
        // Every product is bought through subscribe, so any id passed in is requested as a
        // subscription.
        if (billingClient != null)
            billingClient.subscribe(activity, sku);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when there is no client or the client did not recognize the request, which
        // leaves the caller to handle the result itself.
        return (billingClient != null && billingClient.handleActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void verifyPurchase(ResultCallback<Object> callback01, ResultCallback<Boolean> callback02, String productId, String token) {

    }

    @Override
    public void saveTransaction(TransactionRecord tr) {

    }

    @Override
    public void queryPurchases(ResultCallback<List<TransactionRecord>> callback) {

    }

    @Override
    public void deleteTransaction(TransactionRecord tr) {

    }
}
