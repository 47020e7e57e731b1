/*
 * Supplies the graph's PurchaseManager by delegating to a single DataStoreModule captured in the
 * constructor. The factory adds only a null check on the result.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PurchaseManager through DataStoreModule.providePurchaseManager(). Each get() calls the
 * module again, and nothing is cached in this factory.
 */
public final class NetworkClientProviderFactory implements Factory<PurchaseManager> {
    private static final boolean assertionsDisabled;

    private final DataStoreModule component;

    static {
        assertionsDisabled = true;
    }

    public NetworkClientProviderFactory(DataStoreModule component) {
        // With the flag set to true this condition is always false, so a null component is
        // accepted here and fails at get().
        if (!assertionsDisabled && component == null) {
            throw new AssertionError();
        }
        this.component = component;
    }

    @Override
    public PurchaseManager get() {
        // A null from providePurchaseManager() becomes a NullPointerException carrying the message
        // below.
        return Preconditions.checkNotNull(component.providePurchaseManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PurchaseManager> create(DataStoreModule component) {
        return new NetworkClientProviderFactory(component);
    }
}
