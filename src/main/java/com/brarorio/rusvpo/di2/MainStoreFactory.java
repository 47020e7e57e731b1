/*
 * Bridges servers to settings in the main graph: get() takes a ServerContract, the type
 * RepositoryFactory yields, and MainModule wraps it in a new SettingsPresenter. The result is the
 * presenter.settings.SettingsContract that MainPresenterFactory expects.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presenter.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies SettingsContract through MainModule.provideMainInteractor, fed a ServerContract from the
 * provider.
 */
public final class MainStoreFactory implements Factory<SettingsContract> {
  private final MainModule module;

  private final Provider<ServerContract> provider;

  public MainStoreFactory(MainModule module, Provider<ServerContract> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SettingsContract get() {
    // Nothing is memoized, so every call constructs a fresh SettingsPresenter around whatever
    // ServerContract the provider returns.
    return Preconditions.checkNotNull(
        module.provideMainInteractor(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsContract> create(MainModule module, Provider<ServerContract> provider) {
    return new MainStoreFactory(module, provider);
  }
}
