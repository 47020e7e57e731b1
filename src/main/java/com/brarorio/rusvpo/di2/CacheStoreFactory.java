/*
 * Despite its name, produces ReferrerRepository objects: each get() asks DataStoreModule for one,
 * and that method builds a new ReferrerRepositoryImpl per call, so results are not shared between
 * calls.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


/**
 * Supplies ReferrerRepository from DataStoreModule.provideReferrerRepository; the module is its
 * only input.
 */
public final class CacheStoreFactory implements Factory<ReferrerRepository> {
  private final DataStoreModule module;

  public CacheStoreFactory(DataStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReferrerRepository get() {
    // A null return, possible only from an overriding subclass of DataStoreModule, is turned into
    // a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideReferrerRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReferrerRepository> create(DataStoreModule module) {
    return new CacheStoreFactory(module);
  }
}
