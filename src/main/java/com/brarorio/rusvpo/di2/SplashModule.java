package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.router.RouterRepository;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.domain.auth.SessionContract;
import com.brarorio.rusvpo.domain.auth.SessionPresenter;
import com.brarorio.rusvpo.presenter.stats.StatsContract;
import com.brarorio.rusvpo.presenter.stats.StatsPresenter;
import com.brarorio.rusvpo.presentation.splash.presenter.SplashPresenter;
import com.brarorio.rusvpo.presentation.splash.presenter.SplashPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Splash chain: RouterRepository becomes StatsContract, which is combined with AuthContract into
 * SessionContract, which becomes SplashPresenter. Each method builds a new object on every call.
 */
@Module
public class SplashModule {

    /**
     * Provide splash view contract
     *
     * @param interactor interactor instance
     * @return the splash presenter contract
     */
    @Provides
    public SplashPresenter provideSplashPresenter(SessionContract interactor) {
        return new SplashPresenterImpl(interactor);
    }

    /**
     * Provide interactor
     *
     * @param repository repository instance
     * @return the stats contract
     */
    @Provides
    public StatsContract provideSplashInteractor(RouterRepository repository) {
        return new StatsPresenter(repository);
    }

    /**
     * Provide use case
     *
     * @param repository   repository instance
     * @param presentation presentation instance
     * @return the splash use case contract
     */
    @Provides
    public SessionContract provideSplashUseCase(AuthContract repository, StatsContract presentation) {
        // SessionPresenter takes the stats contract first and the auth contract second, the
        // reverse of this method's parameters. Keep the two orders in step when changing either.
        return new SessionPresenter(presentation, repository);
    }
}
