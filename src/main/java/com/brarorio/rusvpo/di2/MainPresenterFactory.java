/*
 * Exposes MainModule.provideMainPresenter as a Factory, drawing its SettingsContract input from a
 * provider whose type matches what MainStoreFactory produces. Because the provider is consulted
 * lazily, constructing this factory builds no SettingsContract; that happens on each get().
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.main.presenter.MainPresenter;
import com.brarorio.rusvpo.presenter.settings.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  /**
   * Typed with presenter.settings.SettingsContract; passing a provider of the
   * com.brarorio.rusvpo.settings variant will not compile.
   */
  private final Provider<SettingsContract> provider;

  public MainPresenterFactory(MainModule module, Provider<SettingsContract> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * The SettingsContract is fetched per call, and a new MainPresenterImpl wraps it each time.
   */
  @Override
  public MainPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMainPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainPresenter> create(MainModule module, Provider<SettingsContract> provider) {
    return new MainPresenterFactory(module, provider);
  }
}
