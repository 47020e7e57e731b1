package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.brarorio.rusvpo.presentation.home.presenter.HomePresenterContract;

/**
 * Supplies HomePresenterContract through InteractorModule2.provideHomePresenter, sharing that
 * module with UseCaseFactory.
 */
public final class HomePresenterFactory implements a.a.b {
  private final InteractorModule2 module;

  private final javax.a.a_2<DashboardContract> provider;

  public HomePresenterFactory(InteractorModule2 module, javax.a.a_2<DashboardContract> provider) {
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
   * The DashboardContract comes from the provider on each call, and a new HomePresenter wraps it
   * every time.
   */
  public HomePresenterContract get() {
    return a.a.c.a(
        module.provideHomePresenter(provider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b<HomePresenterContract> create(InteractorModule2 module, javax.a.a_2<DashboardContract> provider) {
    return new HomePresenterFactory(module, provider);
  }
}
