/*
 * Declares the subscription operations: listing products, starting a purchase from an Activity,
 * routing activity results back, registering a purchase-sync callback and checking whether a
 * subscription is active.
 */
package com.brarorio.rusvpo.billing;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;
import com.brarorio.rusvpo.presenter.BasePresenter;

import java.util.List;

/**
 * Контракт инструментов подписки
 **/

public interface BillingContract extends BasePresenter {
    void getProducts(ResultCallback<List<PurchaseItem>> callback);

    void purchase(Activity activity, String sku, ResultCallback<Boolean> callback);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void syncPurchases(ResultCallback<Object> callback, boolean doInitialCheck);

    void isSubscribed(ResultCallback<Boolean> callback);

}
