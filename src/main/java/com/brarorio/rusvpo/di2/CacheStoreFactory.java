package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;

/**
 * Supplies ReferrerRepository from DataStoreModule.provideCacheStoreImpl; the module is its only
 * input.
 */
public final class CacheStoreFactory implements a.a.b {
  private final DataStoreModule module;

  public CacheStoreFactory(DataStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call yields a new ReferrerRepositoryImpl, never a shared one.
   */
  public ReferrerRepository get() {
    return a.a.c.a(
        module.provideCacheStoreImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<ReferrerRepository> create(DataStoreModule module) {
    return new CacheStoreFactory(module);
  }
}
