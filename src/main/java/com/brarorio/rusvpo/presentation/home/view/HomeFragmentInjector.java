/*
 * A Dagger MembersInjector that fills HomeFragment's navigator and presenter fields from two
 * providers. The constructor rejects null providers with an AssertionError, but only when
 * assertions are enabled for this class. injectMembers throws NullPointerException for a null
 * fragment and calls get() on each provider every time it runs.
 */
package com.brarorio.rusvpo.presentation.home.view;

import com.brarorio.rusvpo.presentation.home.presenter.HomePresenterContract;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFragmentInjector implements MembersInjector<HomeFragment>
{
	private final Provider<MainNavigator> navigatorProvider;
	private final Provider<HomePresenterContract> presenterProvider;

	public HomeFragmentInjector(Provider<MainNavigator> navigatorProvider, Provider<HomePresenterContract> presenterProvider)
	{
		if (!$assertionsDisabled && (navigatorProvider == null))
			throw new AssertionError();

		this.navigatorProvider = navigatorProvider;

		if (!$assertionsDisabled && (presenterProvider == null))
			throw new AssertionError();

		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<HomeFragment> create(Provider<MainNavigator> navigatorProvider, Provider<HomePresenterContract> presenterProvider)
	{
		return new HomeFragmentInjector(navigatorProvider, presenterProvider);
	}

	@Override
	public void injectMembers(HomeFragment instance)
	{
		if (instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		instance.mainNavigator = navigatorProvider.get();
		instance.presenter = presenterProvider.get();
	}

	/**
	 * desiredAssertionStatus is read once, at class initialization, so the constructor checks
	 * follow whether assertions are enabled for this class.
	 */
	private static final boolean $assertionsDisabled = !HomeFragmentInjector.class.desiredAssertionStatus();
}
