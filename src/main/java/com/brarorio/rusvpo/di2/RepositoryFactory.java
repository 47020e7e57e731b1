package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;

/**
 * Supplies ServerContract instances through RepositoryModule2.provideRepository, pulling all four
 * dependencies from their providers.
 */
public final class RepositoryFactory implements a.a.b {
  private final RepositoryModule2 module;

  private final javax.a.a_2<AccountRepository> dataProvider;

  private final javax.a.a_2<BillingContract> settingsProvider;

  private final javax.a.a_2<ConnectionContract> syncProvider;

  private final javax.a.a_2<AuthContract> networkProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null argument is stored and
   * surfaces only when get() is called.
   */
  public RepositoryFactory(RepositoryModule2 module, javax.a.a_2<AccountRepository> dataProvider, javax.a.a_2<BillingContract> settingsProvider, javax.a.a_2<ConnectionContract> syncProvider, javax.a.a_2<AuthContract> networkProvider) {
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
  public Object b() {
    return get();
  }

  /**
   * Each call fetches all four dependencies afresh and, through provideRepository, builds a new
   * ServerPresenter.
   */
  public ServerContract get() {
    return a.a.c.a(
        module.provideRepository(dataProvider.b(), settingsProvider.b(), syncProvider.b(), networkProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<ServerContract> create(RepositoryModule2 module, javax.a.a_2<AccountRepository> dataProvider, javax.a.a_2<BillingContract> settingsProvider, javax.a.a_2<ConnectionContract> syncProvider, javax.a.a_2<AuthContract> networkProvider) {
    return new RepositoryFactory(module, dataProvider, settingsProvider, syncProvider, networkProvider);
  }
}
