package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter.BootContract;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter.BootPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Only the boot presenter is bound here. Its four contracts must be bound elsewhere in the same
 * component, or the graph will not build.
 */
@Module
public class BootReceiverModule {
    /**
     * Provide view boot receiver
     *
     * @param interactor            interactor instance
     * @param presentationInteractor presentation interactor instance
     * @param repository            repository instance
     * @param clock                 serverList instance
     * @return boot presenter instance
     */
    @Provides
    public BootContract provideBootPresenter(ConnectionContract interactor,
                                            SettingsContract presentationInteractor,
                                            AuthContract repository,
                                            ServerListContract clock) {
        // Arguments pass straight through in parameter order. The four types differ, so a reorder
        // that no longer matches BootPresenter's constructor fails to compile.
        return new BootPresenter(interactor, presentationInteractor, repository, clock);
    }
}
