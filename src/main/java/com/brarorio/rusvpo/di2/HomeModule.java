/*
 * Factories for the home screen. provideUseCase assembles a DashboardPresenter from the server
 * list, server, settings, connection and account contracts, and provideHomePresenter wraps such a
 * dashboard contract in a HomePresenter. Nothing is cached, so every call returns a new object.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presenter.account.AccountContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.dashboard.DashboardContract;
import com.brarorio.rusvpo.presenter.dashboard.DashboardPresenter;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presentation.home.presenter.HomePresenter;
import com.brarorio.rusvpo.presentation.home.presenter.HomePresenterContract;

public class HomeModule {

    /**
     * Builds a new DashboardPresenter per call, passing its five collaborators in parameter order.
     */
    public final DashboardContract provideUseCase(ServerListContract serverList, ServerContract server, SettingsContract settings, ConnectionContract connection, AccountContract account) {
        return new DashboardPresenter(serverList, server, settings, connection, account);
    }

    /**
     * HomePresenter depends only on a DashboardContract, so it can be built from any
     * implementation of it.
     */
    public final HomePresenterContract provideHomePresenter(DashboardContract useCase) {
        // Passing the same DashboardContract twice gives two presenters that share it.
        return new HomePresenter(useCase);
    }

}
