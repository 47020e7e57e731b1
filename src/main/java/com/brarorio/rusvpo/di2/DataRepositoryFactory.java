/*
 * Assembles the server-list interactor: get() pulls a HotspotRepository and a
 * com.brarorio.rusvpo.settings.SettingsContract from its providers, and DataRepositoryModule
 * combines them into a new presenter.serverlist.ServerListPresenter returned as
 * ServerListContract. ListPresenterFactory takes a provider of exactly this ServerListContract
 * type.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies ServerListContract through DataRepositoryModule.provideServerList, combining a
 * HotspotRepository and a SettingsContract.
 */
public final class DataRepositoryFactory implements Factory<ServerListContract> {
  private final DataRepositoryModule module;

  private final Provider<HotspotRepository> dataProvider;

  private final Provider<SettingsContract> configProvider;

  public DataRepositoryFactory(DataRepositoryModule module, Provider<HotspotRepository> dataProvider, Provider<SettingsContract> configProvider) {
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public ServerListContract get() {
    // Java evaluates arguments left to right, so dataProvider.get() runs before
    // configProvider.get(); if the first throws, the second provider is never called and no
    // interactor is built.
    return Preconditions.checkNotNull(
        module.provideServerList(dataProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerListContract> create(DataRepositoryModule module, Provider<HotspotRepository> dataProvider, Provider<SettingsContract> configProvider) {
    return new DataRepositoryFactory(module, dataProvider, configProvider);
  }
}
