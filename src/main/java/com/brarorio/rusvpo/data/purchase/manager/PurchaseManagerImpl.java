/*
 * Coordinates store billing, server verification and a local retry queue. loadPurchases installs a
 * listener on the lazily created billing provider. The product list goes straight to the caller,
 * and each purchase is sent to the server for verification. A verified purchase notifies both
 * registered purchase callbacks, while a failed one is saved to the database so checkPurchases can
 * verify it again and delete it once it passes. loadPurchases must run first, since until then no
 * listener receives purchase events.
 */
package com.brarorio.rusvpo.data.purchase.manager;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.PurchaseCallback;
import com.brarorio.rusvpo.data.purchase.manager.provider.BillingProvider;
import com.brarorio.rusvpo.data.purchase.manager.provider.ProviderFactory;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;
import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;

import java.util.List;

public class PurchaseManagerImpl implements PurchaseManager {
    /**
     * Created on first use and cached, since each factory call would build a new billing client;
     * cleared by release.
     */
    private BillingProvider billingProvider;
    private ResultCallback<Object> inAppCallback;
    private ResultCallback<Object> subscriptionCallback;
    /**
     * Set by purchase and told whether the latest purchase passed server verification.
     */
    private ResultCallback<Boolean> verifyCallback;

    public PurchaseManagerImpl() {
    }

    @Override
    public void loadPurchases(final ResultCallback<List<PurchaseItem>> callback) {
        getBillingProvider().setListener(new PurchaseCallback() {
            @Override
            public void onPurchasesLoaded(List<PurchaseItem> items) {
                // Passes the list through unchanged, including the null that a billing error
                // reports.
                callback.onResult(items);
            }

            @Override
            public void onPurchased(String productId, String token) {
                // The verifier and database are built fresh per call, which works because neither
                // has fields. The first lambda runs only after a successful verification; the
                // second runs on every outcome.
                ProviderFactory.createVerifier().verifyPurchase(
                        result -> {
                            if (inAppCallback != null)
                                inAppCallback.onResult(null);
                            if (subscriptionCallback != null)
                                subscriptionCallback.onResult(null);
                        },
                        success -> {
                            if (verifyCallback != null) verifyCallback.onResult(success);
                            if (!success) {
                                TransactionRecord tr = new TransactionRecord(productId, token);
                                ProviderFactory.createDatabase().saveTransaction(tr);
                            }
                        },
                        productId, token);
            }
        });
    }

    private BillingProvider getBillingProvider() {
        if (billingProvider == null)
            billingProvider = ProviderFactory.createGoogleBilling();
        return billingProvider;
    }

    @Override
    public void purchase(Activity activity, String sku, ResultCallback<Boolean> callback) {
        getBillingProvider().launchPurchaseFlow(activity, sku);
        // The purchase result arrives later through the listener installed by loadPurchases, which
        // then reports to this callback.
        verifyCallback = callback;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return getBillingProvider().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPurchaseCallback(ResultCallback<Object> callback, boolean subscription) {
        if (subscription)
            subscriptionCallback = callback;
        else
            inAppCallback = callback;
    }

    @Override
    public void checkPurchases(ResultCallback<Boolean> callback) {
        // The database calls back only with a non-empty list, so with nothing stored, callback is
        // never invoked. With several records it is invoked once per record; for example, two
        // stored tokens give two results.
        ProviderFactory.createDatabase().queryPurchases(result -> {
            if (result != null && !result.isEmpty()) {
                for (TransactionRecord tr : result) {
                    ProviderFactory.createVerifier().verifyPurchase(subscriptionCallback,
                            success -> {
                                callback.onResult(success);
                                if (success)
                                    ProviderFactory.createDatabase().deleteTransaction(tr);
                            }, tr.getProductId(), tr.getToken());
                }
            }
        });
    }

    @Override
    public void release() {
        if (billingProvider != null)
            billingProvider.release();
        // Dropping the reference means the next call builds a new provider and a new billing
        // client.
        billingProvider = null;
        inAppCallback = null;
        subscriptionCallback = null;
        verifyCallback = null;
    }
}
