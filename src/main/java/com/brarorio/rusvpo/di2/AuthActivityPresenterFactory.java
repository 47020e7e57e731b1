/*
 * Lets the graph obtain an AuthorizationPresenter lazily: the stored AuthContract provider is
 * consulted on every get(), and AuthActivityModule wraps the result in a fresh
 * AuthorizationPresenterImpl, so two calls give two distinct presenters.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AuthActivityPresenterFactory implements Factory<AuthorizationPresenter> {
  private final AuthActivityModule module;

  private final Provider<AuthContract> provider;

  public AuthActivityPresenterFactory(AuthActivityModule module, Provider<AuthContract> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AuthorizationPresenter get() {
    // A null from the module turns into a NullPointerException carrying this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideAuthActivityPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthorizationPresenter> create(AuthActivityModule module, Provider<AuthContract> provider) {
    return new AuthActivityPresenterFactory(module, provider);
  }
}
