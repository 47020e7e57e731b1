/*
 * Returns a new provider instance on every call, so a caller that needs one shared billing client
 * must keep the returned object.
 */
package com.brarorio.rusvpo.data.purchase.manager.provider;

public class ProviderFactory {
    public static BillingProvider createGoogleBilling() {
        return new GoogleBillingProvider();
    }

    public static BillingProvider createVerifier() {
        return new VerifyProvider();
    }

    public static BillingProvider createDatabase() {
        return new DatabaseProvider();
    }
}
