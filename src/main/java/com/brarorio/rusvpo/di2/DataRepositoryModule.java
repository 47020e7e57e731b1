package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.presenter.config.ConfigContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListPresenter;
import com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenterImpl;
import com.brarorio.rusvpo.presentation.screens.serverlist.presenter.ServerListScreenPresenter;

public class DataRepositoryModule {

    /**
     * Returns a new ServerListPresenter built from the hotspot source and the config source, in
     * that order.
     */
    public ServerListContract provideDataRepository(HotspotRepository dataSource, ConfigContract configSource) {
        return new ServerListPresenter(dataSource, configSource);
    }

    /**
     * Wraps a ServerListContract in a new ServerListPresenterImpl.
     */
    public ServerListScreenPresenter provideListPresenter(ServerListContract repository) {
        return new ServerListPresenterImpl(repository);
    }

}
