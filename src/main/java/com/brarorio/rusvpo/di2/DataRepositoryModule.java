/*
 * Provides both layers of the server list: provideServerList builds the interactor from data and
 * settings sources, and provideListPresenter wraps any ServerListContract in a new
 * ServerListPresenterImpl.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListPresenter;
import com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenterImpl;

public class DataRepositoryModule {

    public ServerListContract provideServerList(HotspotRepository dataSource, SettingsContract configSource) {
        return new ServerListPresenter(dataSource, configSource);
    }

    /**
     * Written fully qualified because the simple name ServerListPresenter is already imported from
     * presenter.serverlist for the interactor; these are two different classes.
     */
    public com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenter provideListPresenter(ServerListContract repository) {
        return new ServerListPresenterImpl(repository);
    }

}
