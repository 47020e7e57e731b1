package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.auth.router.AuthRouter;

/**
 * Wraps AuthModule.provideAuthViewModel; the module is the only state, so get() has no other
 * inputs.
 */
public final class AuthPresenterFactory implements a.a.b {
  private final AuthModule module;

  public AuthPresenterFactory(AuthModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public AuthRouter get() {
    return a.a.c.a(
        module.provideAuthViewModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<AuthRouter> create(AuthModule module) {
    return new AuthPresenterFactory(module);
  }
}
