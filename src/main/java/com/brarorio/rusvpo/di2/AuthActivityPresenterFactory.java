package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenter;

/**
 * Supplies AuthorizationPresenter instances; since the module constructs with new, each get()
 * yields a distinct presenter.
 */
public final class AuthActivityPresenterFactory implements a.a.b {
  private final AuthActivityModule module;

  private final javax.a.a_2<AuthContract> provider;

  public AuthActivityPresenterFactory(AuthActivityModule module, javax.a.a_2<AuthContract> provider) {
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
   * The AuthContract is taken from the provider at call time and not cached here.
   */
  public AuthorizationPresenter get() {
    return a.a.c.a(
        module.provideAuthActivityPresenter(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<AuthorizationPresenter> create(AuthActivityModule module, javax.a.a_2<AuthContract> provider) {
    return new AuthActivityPresenterFactory(module, provider);
  }
}
