/*
 * Fills the activity's injected fields from two providers, the router first and then the
 * presenter. Each injectMembers call asks both providers again, so whether instances are shared is
 * up to the providers. create is a static factory that simply calls the constructor.
 */
package com.brarorio.rusvpo.presentation.auth.activity.view;

import dagger.MembersInjector;

import com.brarorio.rusvpo.presentation.auth.activity.presenter.AuthorizationPresenter;
import com.brarorio.rusvpo.presentation.auth.router.AuthRouter;

import javax.inject.Provider;

public final class AuthorizationActivityMembersInjector
    implements MembersInjector<AuthorizationActivity> {
  private final Provider<AuthRouter> authRouterProvider;

  private final Provider<AuthorizationPresenter> presenterProvider;

  public AuthorizationActivityMembersInjector(
      Provider<AuthRouter> authRouterProvider,
      Provider<AuthorizationPresenter> presenterProvider) {
    // These asserts reject null providers only when Java assertions are enabled.
    assert authRouterProvider != null;
    this.authRouterProvider = authRouterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthorizationActivity> create(
      Provider<AuthRouter> authRouterProvider,
      Provider<AuthorizationPresenter> presenterProvider) {
    return new AuthorizationActivityMembersInjector(authRouterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AuthorizationActivity instance) {
    // A null target fails at once with a NullPointerException, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = authRouterProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
