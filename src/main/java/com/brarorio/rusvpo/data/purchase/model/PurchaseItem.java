package com.brarorio.rusvpo.data.purchase.model;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * Wraps the billing client's SkuDetails; the product id is its productId field.
 */
public class PurchaseItem {
    private SkuDetails details;

    public PurchaseItem(SkuDetails details) {
        this.details = details;
    }

    public String getProductId() {
        return details.productId;
    }

    public SkuDetails getDetails() {
        return details;
    }
}
