package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.billing.BillingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Turns a PurchaseManager into the BillingContract the dependency graph asks for. get() resolves
 * the source provider and calls SettingsModule.provideSettingsInteractor, which returns a new
 * BillingPresenter over it. The constructor only records the module and the provider.
 */
public final class SettingsInteractorProviderFactory implements Factory<BillingContract> {
    private static final boolean assertionsDisabled;

    private final SettingsModule module;
    private final Provider<PurchaseManager> source;

    static {
        assertionsDisabled = true;
    }

    public SettingsInteractorProviderFactory(SettingsModule module, Provider<PurchaseManager> source) {
        // assertionsDisabled is true, so neither check throws, and a null module or source is only
        // found when get() uses it.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && source == null) {
            throw new AssertionError();
        }
        this.source = source;
    }

    @Override
    public BillingContract get() {
        // The source is resolved first, then the module builds the presenter. A null result
        // becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideSettingsInteractor(source.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BillingContract> create(SettingsModule module, Provider<PurchaseManager> source) {
        return new SettingsInteractorProviderFactory(module, source);
    }
}
