/*
 * Its SettingsContract is the presenter.settings type, a different interface from the
 * com.brarorio.rusvpo.settings.SettingsContract that AppConfigFactory and DataRepositoryFactory
 * use, so the two cannot be substituted for each other.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.presentation.main.presenter.MainPresenter;
import com.brarorio.rusvpo.presentation.main.presenter.MainPresenterImpl;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presenter.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.settings.SettingsPresenter;

public class MainModule {

    /**
     * MainPresenterImpl is built on a SettingsContract, which provideMainInteractor builds from a
     * ServerContract.
     */
    public MainPresenter provideMainPresenter(SettingsContract useCase) {
        return new MainPresenterImpl(useCase);
    }

    /**
     * Each call builds a new SettingsPresenter; MainStoreFactory exposes this method to the graph.
     */
    public SettingsContract provideMainInteractor(ServerContract useCase) {
        return new SettingsPresenter(useCase);
    }

}
