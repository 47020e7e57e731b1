package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presenter.settings.SettingsContract;

/**
 * Supplies SettingsContract through MainModule.provideMainRouter, fed a ServerContract from the
 * provider.
 */
public final class MainStoreFactory implements a.a.b {
  private final MainModule module;

  private final javax.a.a_2<ServerContract> provider;

  public MainStoreFactory(MainModule module, javax.a.a_2<ServerContract> provider) {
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
   * Nothing is cached; each call builds a new SettingsPresenter.
   */
  public SettingsContract get() {
    return a.a.c.a(
        module.provideMainRouter(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<SettingsContract> create(MainModule module, javax.a.a_2<ServerContract> provider) {
    return new MainStoreFactory(module, provider);
  }
}
