package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.main.presenter.MainPresenter;
import com.brarorio.rusvpo.presenter.settings.SettingsContract;

/**
 * Supplies MainPresenter through MainModule.provideMainPresenter from the SettingsContract its
 * provider returns.
 */
public final class MainPresenterFactory implements a.a.b {
  private final MainModule module;

  private final javax.a.a_2<SettingsContract> provider;

  public MainPresenterFactory(MainModule module, javax.a.a_2<SettingsContract> provider) {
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
   * The SettingsContract is fetched per call, and a new MainPresenter2 wraps it each time.
   */
  public MainPresenter get() {
    return a.a.c.a(
        module.provideMainPresenter(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<MainPresenter> create(MainModule module, javax.a.a_2<SettingsContract> provider) {
    return new MainPresenterFactory(module, provider);
  }
}
