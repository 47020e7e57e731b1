/*
 * Dagger members injector that fills AboutFragment's navigator and presenter fields from two
 * providers. create and the constructor only store the providers; each injectMembers call then
 * takes one get() from each for the given fragment.
 */
package com.brarorio.rusvpo.presentation.about.view;

import com.brarorio.rusvpo.presentation.about.presenter.ScreenModel;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutFragmentMembersInjector implements MembersInjector<AboutFragment> {
    /**
     * The static block fixes this at true, so the constructor's null checks never throw and the
     * providers are stored as passed.
     */
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final Provider<MainNavigator> mainNavigatorProvider;

    private final Provider<ScreenModel> presenterProvider;

    public AboutFragmentMembersInjector(
            Provider<MainNavigator> mainNavigatorProvider,
            Provider<ScreenModel> presenterProvider) {
        if (!$assertionsOff && mainNavigatorProvider == null) {
            throw new AssertionError();
        }
        this.mainNavigatorProvider = mainNavigatorProvider;
        if (!$assertionsOff && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AboutFragment> create(
            Provider<MainNavigator> mainNavigatorProvider,
            Provider<ScreenModel> presenterProvider) {
        return new AboutFragmentMembersInjector(mainNavigatorProvider, presenterProvider);
    }

    /**
     * This fills mainNavigator before aboutPresenter. AboutFragment needs both present before it
     * calls attach.
     */
    @Override
    public void injectMembers(AboutFragment instance) {
        // A null fragment fails here with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mainNavigator = mainNavigatorProvider.get();
        instance.aboutPresenter = presenterProvider.get();
    }
}
