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
     * Provide boot presenter
     *
     * @param connection connection instance
     * @param settings   settings instance
     * @param auth       auth instance
     * @param serverList serverList instance
     * @return boot presenter instance
     */
    @Provides
    public BootContract provideBootPresenter(ConnectionContract connection,
                                             SettingsContract settings,
                                             AuthContract auth,
                                             ServerListContract serverList) {
        // Arguments pass straight through in parameter order. The four types differ, so a reorder
        // that no longer matches BootPresenter's constructor fails to compile.
        return new BootPresenter(connection, settings, auth, serverList);
    }
}
