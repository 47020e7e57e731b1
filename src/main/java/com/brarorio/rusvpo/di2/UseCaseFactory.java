package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.account.AccountContract;
import com.brarorio.rusvpo.presenter.config.ConfigContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;

/**
 * Supplies DashboardContract through InteractorModule2.provideUseCase, holding one provider per
 * constructor parameter of DashboardPresenter.
 */
public final class UseCaseFactory implements a.a.b {
  private final InteractorModule2 module;

  private final javax.a.a_2<ServerListContract> dataProvider;

  private final javax.a.a_2<ServerContract> repositoryProvider;

  private final javax.a.a_2<ConfigContract> configProvider;

  private final javax.a.a_2<ConnectionContract> syncProvider;

  private final javax.a.a_2<AccountContract> settingsProvider;

  /**
   * Arguments are only assert-checked, which applies only with assertions enabled; a null provider
   * otherwise fails on the first get().
   */
  public UseCaseFactory(InteractorModule2 module, javax.a.a_2<ServerListContract> dataProvider, javax.a.a_2<ServerContract> repositoryProvider, javax.a.a_2<ConfigContract> configProvider, javax.a.a_2<ConnectionContract> syncProvider, javax.a.a_2<AccountContract> settingsProvider) {
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert syncProvider != null;
    this.syncProvider = syncProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * All five providers are read on every call, in the order provideUseCase declares its
   * parameters; nothing is cached, so repeated calls produce separate presenters.
   */
  public DashboardContract get() {
    return a.a.c.a(
        module.provideUseCase(dataProvider.b(), repositoryProvider.b(), configProvider.b(), syncProvider.b(), settingsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<DashboardContract> create(InteractorModule2 module, javax.a.a_2<ServerListContract> dataProvider, javax.a.a_2<ServerContract> repositoryProvider, javax.a.a_2<ConfigContract> configProvider, javax.a.a_2<ConnectionContract> syncProvider, javax.a.a_2<AccountContract> settingsProvider) {
    return new UseCaseFactory(module, dataProvider, repositoryProvider, configProvider, syncProvider, settingsProvider);
  }
}
