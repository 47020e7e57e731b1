/*
 * Assembles the dashboard interactor, the widest node in this set of factories: it gathers the
 * server-list, server, settings, connection and account contracts and passes them to
 * HomeModule.provideUseCase. All five providers are stored at construction and queried only in
 * get(), so each call resolves every dependency again. The result type is what
 * HomePresenterFactory consumes.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.account.AccountContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies DashboardContract through HomeModule.provideUseCase, holding one provider per
 * constructor parameter of DashboardPresenter.
 */
public final class UseCaseFactory implements Factory<DashboardContract> {
  private final HomeModule module;

  private final Provider<ServerListContract> dataProvider;

  private final Provider<ServerContract> repositoryProvider;

  /**
   * configProvider supplies com.brarorio.rusvpo.settings.SettingsContract, the interface
   * AppConfigFactory and DataRepositoryFactory take, not the presenter.settings one from
   * MainModule.
   */
  private final Provider<SettingsContract> configProvider;

  private final Provider<ConnectionContract> syncProvider;

  /**
   * settingsProvider holds the AccountContract, not a settings object; match these providers by
   * type, not by field name.
   */
  private final Provider<AccountContract> settingsProvider;

  /**
   * The asserts guard each argument only when assertions are enabled; without them a null provider
   * is kept and fails on the first get().
   */
  public UseCaseFactory(HomeModule module, Provider<ServerListContract> dataProvider, Provider<ServerContract> repositoryProvider, Provider<SettingsContract> configProvider, Provider<ConnectionContract> syncProvider, Provider<AccountContract> settingsProvider) {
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
  public DashboardContract get() {
    // Providers are called left to right in parameter order; an exception from any of them aborts
    // the call before the module is reached, and a null module result triggers checkNotNull.
    return Preconditions.checkNotNull(
        module.provideUseCase(dataProvider.get(), repositoryProvider.get(), configProvider.get(), syncProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardContract> create(HomeModule module, Provider<ServerListContract> dataProvider, Provider<ServerContract> repositoryProvider, Provider<SettingsContract> configProvider, Provider<ConnectionContract> syncProvider, Provider<AccountContract> settingsProvider) {
    return new UseCaseFactory(module, dataProvider, repositoryProvider, configProvider, syncProvider, settingsProvider);
  }
}
