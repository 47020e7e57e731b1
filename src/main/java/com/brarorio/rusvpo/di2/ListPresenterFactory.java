package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presentation.screens.serverlist.presenter.ServerListScreenPresenter;

/**
 * Supplies ServerListScreenPresenter through DataRepositoryModule.provideListPresenter, the same
 * module DataRepositoryFactory uses.
 */
public final class ListPresenterFactory implements a.a.b {
  private final DataRepositoryModule module;

  private final javax.a.a_2<ServerListContract> provider;

  public ListPresenterFactory(DataRepositoryModule module, javax.a.a_2<ServerListContract> provider) {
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
   * The ServerListContract is fetched on each call and wrapped in a new ServerListPresenterImpl.
   */
  public ServerListScreenPresenter get() {
    return a.a.c.a(
        module.provideListPresenter(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<ServerListScreenPresenter> create(DataRepositoryModule module, javax.a.a_2<ServerListContract> provider) {
    return new ListPresenterFactory(module, provider);
  }
}
