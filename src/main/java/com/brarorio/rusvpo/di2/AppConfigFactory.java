/*
 * Turns PresenterModule's interactor method into a Factory, so a SwitchContract is built only when
 * requested and its SettingsContract input is looked up at that moment.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.switcher.SwitchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Builds a SwitchContract by handing the SettingsContract from its provider to
 * module.provideInteractor.
 */
public final class AppConfigFactory implements Factory<SwitchContract> {
  private final PresenterModule module;

  private final Provider<SettingsContract> provider;

  public AppConfigFactory(PresenterModule module, Provider<SettingsContract> provider) {
    // These assert checks run only when assertions are enabled; otherwise a null module or
    // provider is stored here and fails only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SwitchContract get() {
    // Nothing is cached, so each call asks the provider and the module again; a null from the
    // module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideInteractor(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SwitchContract> create(PresenterModule module, Provider<SettingsContract> provider) {
    return new AppConfigFactory(module, provider);
  }
}
