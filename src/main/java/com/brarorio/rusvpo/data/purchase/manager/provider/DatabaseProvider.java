/*
 * Persists purchases that failed verification as TransactionRecord rows in the local store. Only
 * save, query and delete do anything; the other BillingProvider methods are empty. Each operation
 * runs its DAO call as a BackgroundTask through the prefs store's execute and passes the result to
 * the given callback. Save and delete pass none, so their outcome and any error are not reported
 * to the caller.
 */
package com.brarorio.rusvpo.data.purchase.manager.provider;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.PurchaseCallback;
import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;
import com.brarorio.rusvpo.data.utils.BackgroundTask;

import java.util.List;

class DatabaseProvider implements BillingProvider {
    @Override
    public void setListener(PurchaseCallback listener) {

    }

    @Override
    public void release() {

    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku) {

    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void verifyPurchase(ResultCallback<Object> callback01, ResultCallback<Boolean> callback02, String productId, String token) {

    }

    @Override
    public void saveTransaction(final TransactionRecord tr) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                                                           @Override
                                                           public Object compute() throws Throwable {
                                                               // createOrUpdate keys on the product id, so saving a
                                                               // second token for the same product replaces the
                                                               // first row rather than adding another one.
                                                               return VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class).createOrUpdate(tr);
                                                           }
                                                       },
                null);
    }

    @Override
    public void queryPurchases(ResultCallback<List<TransactionRecord>> callback) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                                                           @Override
                                                           public Object compute() throws Throwable {
                                                               return VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class).queryForAll();
                                                           }
                                                       },
                result -> {
                    // A null, non-list or empty result gets no callback at all, so callers never
                    // see an empty list.
                    if (result != null && result instanceof List && !((List) result).isEmpty())
                        callback.onResult(((List<TransactionRecord>) result));
                });
    }

    @Override
    public void deleteTransaction(final TransactionRecord tr) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                                                           @Override
                                                           public Object compute() throws Throwable {
                                                               // Deletes by the record's id column, the product id.
                                                               return VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class).delete(tr);
                                                           }
                                                       },
                null);
    }
}
