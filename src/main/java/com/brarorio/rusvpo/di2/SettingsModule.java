package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.purchase.manager.PurchaseManager;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.billing.BillingPresenter;
import com.brarorio.rusvpo.presentation.store.presenter.StorePresenter;
import com.brarorio.rusvpo.presentation.store.presenter.StorePresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Both bindings serve the store screen: PurchaseManager is wrapped into BillingContract, and
 * StorePresenterImpl takes that. A new object is built per call.
 */
@Module
public class SettingsModule {

    /**
     * Provide presenter
     *
     * @param interactor interactor instance
     * @return presenter instance
     */
    @Provides
    public StorePresenter provideStorePresenter(BillingContract interactor) {
        return new StorePresenterImpl(interactor);
    }

    /**
     * Provide interactor
     *
     * @param interactor interactor instance
     * @return interactor instance
     */
    @Provides
    public BillingContract provideSettingsInteractor(PurchaseManager interactor) {
        // BillingPresenter is the only BillingContract this module offers, and it needs a
        // PurchaseManager from elsewhere.
        return new BillingPresenter(interactor);
    }
}
