package com.brarorio.rusvpo.data.purchase.model;

import com.b.a.a.a.h;

/**
 * Wraps a details object of type h; the product id is its field a.
 */
public class PurchaseItem {
    private h details;

    public PurchaseItem(h details) {
        this.details = details;
    }

    public String getProductId() {
        return details.a;
    }

    public h getDetails() {
        return details;
    }
}
