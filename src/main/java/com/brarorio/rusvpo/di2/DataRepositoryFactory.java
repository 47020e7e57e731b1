package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.presenter.config.ConfigContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;

/**
 * Supplies ServerListContract through DataRepositoryModule.provideDataRepository, combining a
 * HotspotRepository and a ConfigContract.
 */
public final class DataRepositoryFactory implements a.a.b {
  private final DataRepositoryModule module;

  private final javax.a.a_2<HotspotRepository> dataProvider;

  private final javax.a.a_2<ConfigContract> configProvider;

  /**
   * Assertions guard the arguments only when enabled; otherwise nulls are kept and fail once get()
   * runs.
   */
  public DataRepositoryFactory(DataRepositoryModule module, javax.a.a_2<HotspotRepository> dataProvider, javax.a.a_2<ConfigContract> configProvider) {
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Both providers are read per call, so each result is a separate ServerListPresenter.
   */
  public ServerListContract get() {
    return a.a.c.a(
        module.provideDataRepository(dataProvider.b(), configProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<ServerListContract> create(DataRepositoryModule module, javax.a.a_2<HotspotRepository> dataProvider, javax.a.a_2<ConfigContract> configProvider) {
    return new DataRepositoryFactory(module, dataProvider, configProvider);
  }
}
