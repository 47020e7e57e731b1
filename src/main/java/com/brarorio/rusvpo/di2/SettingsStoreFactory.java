/*
 * Despite its name, yields AccountContract: get() fetches a ReferrerRepository, the type
 * CacheStoreFactory produces, and AccountModule.provideAccountPresenter builds the account
 * contract from it. UseCaseFactory takes an AccountContract provider as its last dependency.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.presenter.account.AccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


/**
 * Supplies AccountContract through AccountModule.provideAccountPresenter from a ReferrerRepository
 * provider.
 */
public final class SettingsStoreFactory implements Factory<AccountContract> {
  private final AccountModule module;

  private final Provider<ReferrerRepository> provider;

  public SettingsStoreFactory(AccountModule module, Provider<ReferrerRepository> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AccountContract get() {
    // The referrer repository is resolved here on each call, not when the factory is created.
    return Preconditions.checkNotNull(
        module.provideAccountPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountContract> create(AccountModule module, Provider<ReferrerRepository> provider) {
    return new SettingsStoreFactory(module, provider);
  }
}
