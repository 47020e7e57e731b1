/*
 * Fills SettingsFragment's presenter and mainNavigator fields by calling get() on the two
 * providers it holds; create only wraps the constructor.
 */
package com.brarorio.rusvpo.presentation.settings.view;

import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.settings.presenter.SettingsPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {

    private final Provider<SettingsPresenter> presenterProvider;
    private final Provider<MainNavigator> mainNavigatorProvider;

    public SettingsFragment_MembersInjector(
            Provider<SettingsPresenter> presenterProvider,
            Provider<MainNavigator> mainNavigatorProvider) {
        // Checked only when Java assertions are enabled; with them off, a null provider shows up
        // later as a NullPointerException inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert mainNavigatorProvider != null;
        this.mainNavigatorProvider = mainNavigatorProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<SettingsPresenter> presenterProvider,
            Provider<MainNavigator> mainNavigatorProvider) {
        return new SettingsFragment_MembersInjector(
                presenterProvider, mainNavigatorProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // A null fragment fails fast with an explicit message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked on every injection, so whether the fragment gets a fresh or a
        // shared presenter depends on how they were bound.
        instance.presenter = presenterProvider.get();
        instance.mainNavigator = mainNavigatorProvider.get();
    }
}
