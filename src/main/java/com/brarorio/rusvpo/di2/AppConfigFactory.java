package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.config.ConfigContract;
import com.brarorio.rusvpo.presenter.switcher.SwitchContract;

/**
 * Builds a SwitchContract by handing the ConfigContract from its provider to
 * module.provideInteractor.
 */
public final class AppConfigFactory implements a.a.b {
  private final PresenterModule module;

  private final javax.a.a_2<ConfigContract> provider;

  public AppConfigFactory(PresenterModule module, javax.a.a_2<ConfigContract> provider) {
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
   * The provider is read on each call, not at construction.
   */
  public SwitchContract get() {
    return a.a.c.a(
        module.provideInteractor(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<SwitchContract> create(PresenterModule module, javax.a.a_2<ConfigContract> provider) {
    return new AppConfigFactory(module, provider);
  }
}
