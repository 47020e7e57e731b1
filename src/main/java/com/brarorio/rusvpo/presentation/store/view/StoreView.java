/*
 * Screen-side operations the store presenter calls. They show products and purchase outcomes,
 * toggle content, tell whether a purchase was requested on opening, and supply the Activity that
 * billing needs.
 */
package com.brarorio.rusvpo.presentation.store.view;

import android.app.Activity;

import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;

import java.util.List;

public interface StoreView {

    void showSubscriptions(List<PurchaseItem> products);

    void setContentVisible(boolean visible);

    boolean isSubscriptionRequested();

    Activity getActivity();

    void showPurchaseError();

    void showPurchaseSuccess();

    void closeScreen();

    void showToast();
}
