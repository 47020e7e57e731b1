/*
 * Serves HotspotRepository objects by delegating to DataStoreModule, which creates a
 * HotspotRepositoryImpl per call; DataRepositoryFactory takes a provider of this type as its data
 * source.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


/**
 * Supplies HotspotRepository from DataStoreModule.provideHotspotRepository; the module is its only
 * input.
 */
public final class RemoteStoreFactory implements Factory<HotspotRepository> {
  private final DataStoreModule module;

  public RemoteStoreFactory(DataStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HotspotRepository get() {
    // This message is what callers see if a DataStoreModule subclass returns null here.
    return Preconditions.checkNotNull(
        module.provideHotspotRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotspotRepository> create(DataStoreModule module) {
    return new RemoteStoreFactory(module);
  }
}
