/*
 * Passes each billing call on to PurchaseManager. getProducts is the only method that changes
 * data, reordering a three-item product list before handing it on. release() drops the manager, so
 * every other call must come before it.
 */
package com.brarorio.rusvpo.billing;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;

import java.util.List;

public class BillingPresenter implements BillingContract {
    /**
     * Реализация BillingContract.java, которая использует тип PurchaseManager.java
     **/
    private PurchaseManager billingRepository;

    public BillingPresenter(PurchaseManager billingRepositoryX) {
        billingRepository = billingRepositoryX;
    }

    @Override
    public void getProducts(ResultCallback<List<PurchaseItem>> callback) {
        billingRepository.loadPurchases(itemList -> {
            // поменять элементы
            if (itemList != null && itemList.size() == 3) {
                PurchaseItem pi = itemList.get(1);
                itemList.remove(1);
                itemList.add(pi);
            }
            if (callback != null) callback.onResult(itemList);
        });
    }

    @Override
    public void purchase(Activity context, String sku, ResultCallback<Boolean> callback) {
        billingRepository.purchase(context, sku, callback);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingRepository.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void syncPurchases(ResultCallback<Object> callback, boolean doInitialCheck) {
        // Registers the callback with the manager instead of querying now; doInitialCheck is
        // passed through as given.
        billingRepository.setPurchaseCallback(callback, doInitialCheck);
    }

    @Override
    public void isSubscribed(ResultCallback<Boolean> callback) {
        billingRepository.checkPurchases(callback);
    }

    @Override
    public void release() {
        billingRepository = null;
    }

}
