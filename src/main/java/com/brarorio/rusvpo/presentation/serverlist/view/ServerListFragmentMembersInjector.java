/*
 * Fills the fragment's package-private mainNavigator and presenter fields from two providers, in
 * the style of a Dagger MembersInjector. create wraps the constructor, and injectMembers pulls one
 * value from each provider on every call.
 */
package com.brarorio.rusvpo.presentation.serverlist.view;

import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServerListFragmentMembersInjector
        implements MembersInjector<ServerListFragment> {
    private final Provider<MainNavigator> mainNavigatorProvider;
    private final Provider<ServerListPresenter> presenterProvider;

    public ServerListFragmentMembersInjector(
            Provider<MainNavigator> mainNavigatorProvider,
            Provider<ServerListPresenter> presenterProvider) {
        // These asserts only fire when assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert mainNavigatorProvider != null;
        this.mainNavigatorProvider = mainNavigatorProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ServerListFragment> create(
            Provider<MainNavigator> mainNavigatorProvider,
            Provider<ServerListPresenter> presenterProvider) {
        return new ServerListFragmentMembersInjector(mainNavigatorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ServerListFragment instance) {
        // A null target fails at once with a clear message instead of on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mainNavigator = mainNavigatorProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
