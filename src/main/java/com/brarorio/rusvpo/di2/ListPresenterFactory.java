/*
 * Builds the server-list screen presenter: get() fetches a ServerListContract, and
 * DataRepositoryModule.provideListPresenter wraps it in a new ServerListPresenterImpl. The
 * ServerListPresenter here is the presentation.serverlist.presenter type, not the
 * presenter.serverlist class that provideServerList constructs.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies ServerListPresenter through DataRepositoryModule.provideListPresenter, the same
 * module DataRepositoryFactory uses.
 */
public final class ListPresenterFactory implements Factory<ServerListPresenter> {
  private final DataRepositoryModule module;

  private final Provider<ServerListContract> provider;

  public ListPresenterFactory(DataRepositoryModule module, Provider<ServerListContract> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ServerListPresenter get() {
    // The provider runs first, then the module; checkNotNull covers only the module's result, not
    // the contract passed into it.
    return Preconditions.checkNotNull(
        module.provideListPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerListPresenter> create(DataRepositoryModule module, Provider<ServerListContract> provider) {
    return new ListPresenterFactory(module, provider);
  }
}
