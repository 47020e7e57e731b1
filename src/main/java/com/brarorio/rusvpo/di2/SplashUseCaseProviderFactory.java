/*
 * Builds the SessionContract used by the splash flow. get() resolves an AuthContract and a
 * StatsContract and passes them to SplashModule.provideSplashUseCase, which creates a
 * SessionPresenter. The constructor stores the module and the two providers, and nothing is
 * fetched until get().
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.domain.auth.SessionContract;
import com.brarorio.rusvpo.presenter.stats.StatsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SplashUseCaseProviderFactory implements Factory<SessionContract> {
    private static final boolean assertionsDisabled;

    private final SplashModule module;
    /**
     * Supplies the AuthContract, which is passed as the module's repository argument.
     */
    private final Provider<AuthContract> repository;
    /**
     * Supplies the StatsContract, which is passed as the module's presentation argument.
     */
    private final Provider<StatsContract> interactor;

    static {
        assertionsDisabled = true;
    }

    public SplashUseCaseProviderFactory(SplashModule module, Provider<AuthContract> repository, Provider<StatsContract> interactor) {
        // assertionsDisabled is true, so none of these checks throws, and nulls are kept until
        // get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && repository == null) {
            throw new AssertionError();
        }
        this.repository = repository;
        if (!assertionsDisabled && interactor == null) {
            throw new AssertionError();
        }
        this.interactor = interactor;
    }

    @Override
    public SessionContract get() {
        // The AuthContract goes first here, and the module then hands both to SessionPresenter in
        // reverse order, stats first. Keep this argument order in step with provideSplashUseCase.
        return Preconditions.checkNotNull(module.provideSplashUseCase(repository.get(), interactor.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionContract> create(SplashModule module, Provider<AuthContract> repository, Provider<StatsContract> interactor) {
        return new SplashUseCaseProviderFactory(module, repository, interactor);
    }
}
