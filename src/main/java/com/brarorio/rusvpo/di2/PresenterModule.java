package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.switcher.SwitchContract;
import com.brarorio.rusvpo.presenter.switcher.SwitchPresenter;
import com.brarorio.rusvpo.presentation.about.presenter.AboutPresenter;
import com.brarorio.rusvpo.presentation.about.presenter.ScreenModel;

import dagger.Module;
import dagger.Provides;

/**
 * Both bindings build a new object on every call, so each AboutPresenter wraps its own
 * SwitchPresenter unless the requester supplies a shared SwitchContract.
 */
@Module
public class PresenterModule {
    /**
     * Provide screen model
     *
     * @param presenter Presenter contract
     * @return Screen model
     */
    @Provides
    public ScreenModel providePresenter(SwitchContract presenter) {
        return new AboutPresenter(presenter);
    }

    /**
     * Provide presenter
     *
     * @param settings settings instance
     * @return Presenter contract
     */
    @Provides
    SwitchContract provideInteractor(SettingsContract settings) {
        // SwitchPresenter depends only on SettingsContract.
        return new SwitchPresenter(settings);
    }
}
