/*
 * Builds the ServerContract that ties account data, billing, connection and authorization
 * together. The factory stores four providers and calls them only inside get(), so creating it is
 * cheap and dependencies are resolved on each request. MainStoreFactory and UseCaseFactory both
 * take a ServerContract provider, the type this factory yields.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies ServerContract instances through ServerModule.provideRepository, pulling all four
 * dependencies from their providers.
 */
public final class RepositoryFactory implements Factory<ServerContract> {
  private final ServerModule module;

  private final Provider<AccountRepository> dataProvider;

  /**
   * Named settingsProvider but supplies the BillingContract argument; the field names here do not
   * match their types, so follow the types when rewiring.
   */
  private final Provider<BillingContract> settingsProvider;

  /**
   * syncProvider carries the ConnectionContract, and networkProvider on the next field carries the
   * AuthContract.
   */
  private final Provider<ConnectionContract> syncProvider;

  private final Provider<AuthContract> networkProvider;

  public RepositoryFactory(ServerModule module, Provider<AccountRepository> dataProvider, Provider<BillingContract> settingsProvider, Provider<ConnectionContract> syncProvider, Provider<AuthContract> networkProvider) {
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert syncProvider != null;
    this.syncProvider = syncProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public ServerContract get() {
    // Arguments evaluate left to right: account, billing, connection, then auth; if one provider
    // throws, the later ones are not called and no ServerContract is built.
    return Preconditions.checkNotNull(
        module.provideRepository(dataProvider.get(), settingsProvider.get(), syncProvider.get(), networkProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerContract> create(ServerModule module, Provider<AccountRepository> dataProvider, Provider<BillingContract> settingsProvider, Provider<ConnectionContract> syncProvider, Provider<AuthContract> networkProvider) {
    return new RepositoryFactory(module, dataProvider, settingsProvider, syncProvider, networkProvider);
  }
}
