/*
 * Provides StorePresenter. get() takes a BillingContract from the source provider and passes it to
 * SettingsModule.provideStorePresenter, which builds a StorePresenterImpl around it. No instance
 * is kept, so each get() yields a new presenter.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.presentation.store.presenter.StorePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsViewProviderFactory implements Factory<StorePresenter> {
    private static final boolean assertionsDisabled;

    private final SettingsModule module;
    private final Provider<BillingContract> source;

    static {
        assertionsDisabled = true;
    }

    public SettingsViewProviderFactory(SettingsModule module, Provider<BillingContract> source) {
        // The flag is fixed to true, so these checks never throw, and a null argument fails later
        // in get() as a NullPointerException.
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
    public StorePresenter get() {
        // A null from the module is rejected here with NullPointerException.
        return Preconditions.checkNotNull(module.provideStorePresenter(source.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StorePresenter> create(SettingsModule module, Provider<BillingContract> source) {
        return new SettingsViewProviderFactory(module, source);
    }
}
