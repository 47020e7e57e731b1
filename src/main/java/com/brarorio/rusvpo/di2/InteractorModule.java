package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.settings.SettingsStore;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presentation.settings.presenter.SettingsPresenter;
import com.brarorio.rusvpo.presentation.settings.presenter.SettingsPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Settings chain: SettingsStore goes into SettingsContract, which goes into SettingsPresenter.
 * Each method builds a new object on every call.
 */
@Module
public class InteractorModule {
    /**
     * Provide presenter
     *
     * @param settings settings
     * @return presenter
     */
    @Provides
    public final SettingsPresenter providePresenter(SettingsContract settings) {
        // The presenter sees only the contract, not the store, so all store access goes through
        // the settings interactor.
        return new SettingsPresenterImpl(settings);
    }

    /**
     * Provide interactor
     *
     * @param storeRef     store reference instance
     * @return settings contract instance
     */
    @Provides
    public final SettingsContract provideInteractor(SettingsStore storeRef) {
        return new com.brarorio.rusvpo.settings.SettingsPresenter(storeRef);
    }
}
