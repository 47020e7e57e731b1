package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;

/**
 * Supplies AccountRepository from DataStoreModule.provideLocalStore; with no providers, get()
 * depends only on the module.
 */
public final class LocalStoreFactory implements a.a.b {
  private final DataStoreModule module;

  public LocalStoreFactory(DataStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call yields a new AccountRepositoryImpl.
   */
  public AccountRepository get() {
    return a.a.c.a(
        module.provideLocalStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<AccountRepository> create(DataStoreModule module) {
    return new LocalStoreFactory(module);
  }
}
