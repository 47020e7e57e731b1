/*
 * Exposes AuthModule's router construction as a Factory that yields an AuthRouter, not a
 * presenter; because provideAuthRouter uses new, every get() hands out a separate AuthRouter.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.auth.router.AuthRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


/**
 * Wraps AuthModule.provideAuthRouter; the module is the only state, so get() has no other
 * inputs.
 */
public final class AuthPresenterFactory implements Factory<AuthRouter> {
  private final AuthModule module;

  public AuthPresenterFactory(AuthModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthRouter get() {
    // provideAuthRouter as shown cannot return null, but AuthModule is not final, so an overriding
    // subclass could, and this check catches that.
    return Preconditions.checkNotNull(
        module.provideAuthRouter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthRouter> create(AuthModule module) {
    return new AuthPresenterFactory(module);
  }
}
