/*
 * Public purchase API for the rest of the app: load the product list, launch a purchase, forward
 * activity results, register completion callbacks and re-check stored purchases. Release frees the
 * underlying billing resources.
 */
package com.brarorio.rusvpo.data.purchase.manager;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.data.Releasable;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;

import java.util.List;

public interface PurchaseManager extends Releasable {
    void loadPurchases(ResultCallback<List<PurchaseItem>> callback);

    /**
     * The flag picks which of two slots the callback fills, one for subscriptions and one for
     * in-app products.
     */
    void setPurchaseCallback(ResultCallback<Object> callback, boolean subscription);

    void purchase(Activity activity, String sku, ResultCallback<Boolean> callback);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void checkPurchases(ResultCallback<Boolean> callback);
}
