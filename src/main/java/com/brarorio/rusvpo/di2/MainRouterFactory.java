/*
 * Picks the main navigator at request time: get() reads a RouterRepository from the provider, and
 * MainRouterModule.provideMainNavigator checks its router type before returning a
 * MainNavigatorImpl. The lookup is repeated on every get(), so each request creates a new
 * navigator.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies MainNavigator through MainRouterModule.provideMainNavigator using a RouterRepository
 * from the provider.
 */
public final class MainRouterFactory implements Factory<MainNavigator> {
  private final MainRouterModule module;

  private final Provider<RouterRepository> provider;

  public MainRouterFactory(MainRouterModule module, Provider<RouterRepository> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * The RouterRepository must be non-null, since provideMainNavigator calls getRouterType() on it.
   */
  @Override
  public MainNavigator get() {
    // Exceptions from provider.get() or getRouterType() propagate out of get() unchanged; only a
    // null navigator is converted by checkNotNull.
    return Preconditions.checkNotNull(
        module.provideMainNavigator(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainNavigator> create(MainRouterModule module, Provider<RouterRepository> provider) {
    return new MainRouterFactory(module, provider);
  }
}
