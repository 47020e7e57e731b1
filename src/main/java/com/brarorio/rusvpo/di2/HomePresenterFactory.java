/*
 * Produces the home screen presenter from a DashboardContract: each get() fetches one from the
 * provider and hands it to HomeModule.provideHomePresenter. DashboardContract is the type
 * UseCaseFactory yields from five other contracts, so this presenter depends on that whole chain.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.brarorio.rusvpo.presentation.home.presenter.HomePresenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies HomePresenterContract through HomeModule.provideHomePresenter, sharing that
 * module with UseCaseFactory.
 */
public final class HomePresenterFactory implements Factory<HomePresenterContract> {
  private final HomeModule module;

  private final Provider<DashboardContract> provider;

  public HomePresenterFactory(HomeModule module, Provider<DashboardContract> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public HomePresenterContract get() {
    // No caching: a new call queries the provider again, and a null from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideHomePresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePresenterContract> create(HomeModule module, Provider<DashboardContract> provider) {
    return new HomePresenterFactory(module, provider);
  }
}
