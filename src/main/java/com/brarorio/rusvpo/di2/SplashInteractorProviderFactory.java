/*
 * Supplies StatsContract. get() resolves a RouterRepository from the source provider and passes it
 * to SplashModule.provideSplashInteractor, which returns a new StatsPresenter wrapping it. The
 * only state is the module and the provider stored by the constructor.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.presenter.stats.StatsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SplashInteractorProviderFactory implements Factory<StatsContract> {
    private static final boolean assertionsDisabled;

    private final SplashModule module;
    private final Provider<RouterRepository> source;

    static {
        assertionsDisabled = true;
    }

    public SplashInteractorProviderFactory(SplashModule module, Provider<RouterRepository> source) {
        // The flag is always true, so neither check throws, and a null module or source surfaces
        // only when get() runs.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && source == null) {
            throw new AssertionError();
        }
        this.source = source;
    }

    @Override
    public StatsContract get() {
        // The repository is resolved on every call. A null from the module throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideSplashInteractor(source.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StatsContract> create(SplashModule module, Provider<RouterRepository> source) {
        return new SplashInteractorProviderFactory(module, source);
    }
}
