/*
 * Produces the about package's ScreenModel: get() pulls a SwitchContract, the type
 * AppConfigFactory yields, and PresenterModule.providePresenter turns it into the model.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.switcher.SwitchContract;
import com.brarorio.rusvpo.presentation.about.presenter.ScreenModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class ScreenModelFactory implements Factory<ScreenModel> {
  private final PresenterModule module;

  private final Provider<SwitchContract> provider;

  public ScreenModelFactory(PresenterModule module, Provider<SwitchContract> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ScreenModel get() {
    // Each call asks the provider again; a null ScreenModel from the module raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenModel> create(PresenterModule module, Provider<SwitchContract> provider) {
    return new ScreenModelFactory(module, provider);
  }
}
