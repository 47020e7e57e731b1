/*
 * Common contract for the three providers: store billing, server verification and local storage of
 * transactions. Each implementation fills in only its own part and leaves the other methods empty.
 */
package com.brarorio.rusvpo.data.purchase.manager.provider;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.PurchaseCallback;
import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;

import java.util.List;

public interface BillingProvider {
    void setListener(PurchaseCallback listener);

    void release();

    void launchPurchaseFlow(Activity activity, String sku);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * In VerifyProvider, callback01 runs only on a successful response, and callback02 receives
     * the boolean outcome.
     */
    void verifyPurchase(ResultCallback<Object> callback01, ResultCallback<Boolean> callback02, String productId, String token);

    void saveTransaction(TransactionRecord tr);

    void queryPurchases(ResultCallback<List<TransactionRecord>> callback);

    void deleteTransaction(TransactionRecord tr);
}
