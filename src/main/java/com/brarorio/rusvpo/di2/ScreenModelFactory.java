package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.switcher.SwitchContract;
import com.brarorio.rusvpo.presentation.about.presenter.ScreenModel;

/**
 * Builds a ScreenModel from module.providePresenter, feeding it the SwitchContract obtained from
 * the provider.
 */
public final class ScreenModelFactory implements a.a.b {
  private final PresenterModule module;

  private final javax.a.a_2<SwitchContract> provider;

  public ScreenModelFactory(PresenterModule module, javax.a.a_2<SwitchContract> provider) {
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
   * The SwitchContract is fetched on every call and never stored in this factory.
   */
  public ScreenModel get() {
    return a.a.c.a(
        module.providePresenter(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<ScreenModel> create(PresenterModule module, javax.a.a_2<SwitchContract> provider) {
    return new ScreenModelFactory(module, provider);
  }
}
