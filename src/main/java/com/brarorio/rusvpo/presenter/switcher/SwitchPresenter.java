/*
 * Reads and stores the logging switch through the settings manager and turns Logger on or off on
 * request. setActive and applyLogging are separate calls, so storing a value does not by itself
 * change Logger.
 */
package com.brarorio.rusvpo.presenter.switcher;

import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.utils.Logger;

/**
 * Switch state is delegated to the settings manager; applyLogging only toggles Logger.
 */
public class SwitchPresenter implements SwitchContract {

    private SettingsContract manager;

    public SwitchPresenter(SettingsContract manager) {
        this.manager = manager;
    }

    @Override
    public boolean isActive() {
        return manager.isLoggingEnabled();
    }

    @Override
    public void setActive(boolean isChecked) {
        manager.setLoggingEnabled(isChecked);
    }

    @Override
    public void applyLogging(boolean isChecked) {
        if (isChecked)
            Logger.enable();
        else
            Logger.disable();
    }

    @Override
    public void release() {
        // Release also releases the settings manager; the null check lets a repeated release pass
        // without effect.
        if (manager != null)
            manager.release();

        manager = null;
    }
}
