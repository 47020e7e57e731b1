/*
 * Fills StoreFragment's package-private presenter and mainNavigator fields from two providers, in
 * the Dagger MembersInjector style. create builds the injector, and injectMembers then asks each
 * provider for a value on every call.
 */
package com.brarorio.rusvpo.presentation.store.view;

import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.store.presenter.StorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreFragmentMembersInjector
        implements MembersInjector<StoreFragment> {

    /**
     * Set to true, so the provider null checks in the constructor never throw.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<StorePresenter> presenterProvider;
    private final Provider<MainNavigator> mainNavigatorProvider;

    public StoreFragmentMembersInjector(
            Provider<StorePresenter> presenterProvider,
            Provider<MainNavigator> mainNavigatorProvider) {
        if (!assertionsDisabled && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
        if (!assertionsDisabled && mainNavigatorProvider == null) {
            throw new AssertionError();
        }
        this.mainNavigatorProvider = mainNavigatorProvider;
    }

    public static MembersInjector<StoreFragment> create(
            Provider<StorePresenter> presenterProvider,
            Provider<MainNavigator> mainNavigatorProvider) {
        return new StoreFragmentMembersInjector(
                presenterProvider, mainNavigatorProvider);
    }

    @Override
    public void injectMembers(StoreFragment instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.mainNavigator = mainNavigatorProvider.get();

    }
}
