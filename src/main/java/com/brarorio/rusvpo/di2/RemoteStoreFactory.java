package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;

/**
 * Supplies HotspotRepository from DataStoreModule.provideRemoteStore; the module is its only
 * input.
 */
public final class RemoteStoreFactory implements a.a.b {
  private final DataStoreModule module;

  public RemoteStoreFactory(DataStoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call yields a new HotspotRepositoryImpl, never a shared one.
   */
  public HotspotRepository get() {
    return a.a.c.a(
        module.provideRemoteStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<HotspotRepository> create(DataStoreModule module) {
    return new RemoteStoreFactory(module);
  }
}
