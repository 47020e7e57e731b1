/*
 * Asks the app's cloud API to verify a purchase token. The Retrofit call is enqueued, so the
 * answer arrives asynchronously. Every other BillingProvider method is empty.
 */
package com.brarorio.rusvpo.data.purchase.manager.provider;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.purchase.PurchaseCallback;
import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.brarorio.rusvpo.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VerifyProvider implements BillingProvider {
    @Override
    public void verifyPurchase(ResultCallback<Object> callback01, ResultCallback<Boolean> callback02, String productId, String token) {
        // One request per product id and token pair; nothing is cached between calls.
        Call<ApiResponse> request = VpnApplication.getInstance().getCloudStore().getApi().verify(productId, token);
        request.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                Logger.warn(response.message());
                // Only an HTTP success counts: callback01, if given, runs first, and then
                // callback02 gets true. Any error status, such as 404 or 500, gives false.
                if (response != null && response.isSuccessful()) {
                    if (callback01 != null)
                        callback01.onResult(null);
                    callback02.onResult(true);
                } else callback02.onResult(false);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network failures also give false, so callers cannot tell them apart from a
                // rejected purchase.
                callback02.onResult(false);
            }
        });
    }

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
    public void saveTransaction(TransactionRecord tr) {

    }

    @Override
    public void queryPurchases(ResultCallback<List<TransactionRecord>> callback) {

    }

    @Override
    public void deleteTransaction(TransactionRecord tr) {

    }
}
