/*
 * Fills MainActivity's navigator and presenter fields from two Providers. The activity is created
 * by the framework, so these fields cannot arrive through a constructor and are assigned directly
 * after creation.
 */
package com.brarorio.rusvpo.presentation.main.view;

import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.main.presenter.MainPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Initializer for {@link MainActivity}
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

  private final Provider<MainNavigator> navigatorProvider;
  private final Provider<MainPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<MainNavigator> navigatorProvider,
      Provider<MainPresenter> presenterProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainNavigator> navigatorProvider, Provider<MainPresenter> presenterProvider) {
    return new MainActivityMembersInjector(navigatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails loudly instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again; whether that yields a new instance depends on each
    // provider's scope.
    instance.navigator = navigatorProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
