package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.referrer.ReferrerRepository;
import com.brarorio.rusvpo.presenter.account.AccountContract;

/**
 * Supplies AccountContract through SettingsModule2.provideSettingsStore from a ReferrerRepository
 * provider.
 */
public final class SettingsStoreFactory implements a.a.b {
  private final SettingsModule2 module;

  private final javax.a.a_2<ReferrerRepository> provider;

  public SettingsStoreFactory(SettingsModule2 module, javax.a.a_2<ReferrerRepository> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * The ReferrerRepository is fetched on each call; no AccountPresenter is cached, so callers get
   * a new one every time.
   */
  public AccountContract get() {
    return a.a.c.a(
        module.provideSettingsStore(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<AccountContract> create(SettingsModule2 module, javax.a.a_2<ReferrerRepository> provider) {
    return new SettingsStoreFactory(module, provider);
  }
}
