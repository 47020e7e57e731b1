/*
 * Hands out AccountRepository instances; each get() makes DataStoreModule build a new
 * AccountRepositoryImpl, and RepositoryFactory accepts a provider of this same type as its first
 * dependency.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


/**
 * Supplies AccountRepository from DataStoreModule.provideAccountRepository; with no providers,
 * get() depends only on the module.
 */
public final class LocalStoreFactory implements Factory<AccountRepository> {
  private final DataStoreModule module;

  public LocalStoreFactory(DataStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountRepository get() {
    // The module's new expression cannot yield null unless a subclass overrides the method; in
    // that case the null becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAccountRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountRepository> create(DataStoreModule module) {
    return new LocalStoreFactory(module);
  }
}
