/*
 * Drives the store screen by joining a BillingContract to a StoreView. Attaching the view loads
 * the products and shows them. Every purchase path, including the automatic one after loading and
 * the retry check, reports through one shared callback. That callback shows the content again and
 * then picks a success or error dialog. detachView releases billing and drops both references.
 */
package com.brarorio.rusvpo.presentation.store.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.presentation.store.view.StoreView;

public class StorePresenterImpl implements StorePresenter {

    private StoreView view;
    /**
     * Shared by every purchase and by retry. Content is made visible first, because hideContent or
     * retry hid it while billing was pending.
     */
    private ResultCallback<Boolean> purchaseCallback = success -> {
        view.setContentVisible(true);
        if (success) {
            view.showPurchaseSuccess();
        } else {
            view.showPurchaseError();
        }
    };
    private BillingContract billingManager;

    public StorePresenterImpl(BillingContract billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void attachView(StoreView callback) {
        this.view = callback;
        loadSubscriptions();
    }

    /**
     * Content stays hidden unless billing returns exactly three products, which matches the three
     * slots StoreLayout fills by index. If the screen was opened with a subscription request, the
     * first product (the one-month slot) is purchased at once.
     */
    private void loadSubscriptions() {
        billingManager.getProducts(result -> {
                    // The result may arrive after detachView has cleared the view.
                    if (view == null) {
                        return;
                    }
                    if (result != null && result.size() == 3) {
                        view.showSubscriptions(result);
                        view.setContentVisible(true);

                        if (view.isSubscriptionRequested()) {
                            billingManager.purchase(view.getActivity(), result.get(0).getProductId(), purchaseCallback);
                        }
                    }
                }
        );
    }

    @Override
    public void purchaseOneMonth(Activity activity) {
        purchase(activity, "subscription_month_1");
    }

    private void purchase(Activity activity, String productId) {
        billingManager.purchase(activity, productId, purchaseCallback);
    }

    @Override
    public void purchaseSixMonths(Activity activity) {
        purchase(activity, "subscription_month_6");
    }

    @Override
    public void purchaseOneYear(Activity activity) {
        purchase(activity, "subscription_year_1");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return billingManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideContent() {
        view.setContentVisible(false);
    }

    @Override
    public void onError() {
        view.showToast();
    }

    @Override
    public void retry() {
        view.setContentVisible(false);
        // Re-checks the subscription state instead of starting a new purchase. The boolean outcome
        // feeds the same success and error dialogs as a purchase does.
        billingManager.isSubscribed(purchaseCallback);
    }

    @Override
    public void onBackPressed() {
        view.closeScreen();
    }

    @Override
    public void detachView() {
        // Release happens only once. The field is then cleared, so a second detach skips it.
        if (billingManager != null) {
            billingManager.release();
        }
        this.billingManager = null;
        this.view = null;
    }
}
