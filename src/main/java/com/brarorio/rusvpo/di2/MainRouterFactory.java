package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;

/**
 * Supplies MainNavigator through MainRouterModule.provideMainScreen using a RouterRepository from
 * the provider.
 */
public final class MainRouterFactory implements a.a.b {
  private final MainRouterModule module;

  private final javax.a.a_2<RouterRepository> provider;

  public MainRouterFactory(MainRouterModule module, javax.a.a_2<RouterRepository> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * The RouterRepository must be non-null, since provideMainScreen calls getRouterType() on it.
   */
  public MainNavigator get() {
    return a.a.c.a(
        module.provideMainScreen(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<MainNavigator> create(MainRouterModule module, javax.a.a_2<RouterRepository> provider) {
    return new MainRouterFactory(module, provider);
  }
}
