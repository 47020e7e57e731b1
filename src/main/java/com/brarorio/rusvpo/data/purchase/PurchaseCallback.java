/*
 * Listener a billing provider reports to: first the loaded product list, then each completed
 * purchase with its product id and token.
 */
package com.brarorio.rusvpo.data.purchase;

import com.brarorio.rusvpo.data.purchase.model.PurchaseItem;

import java.util.List;

public interface PurchaseCallback {
    void onPurchasesLoaded(List<PurchaseItem> items);

    void onPurchased(String productId, String token);
}
