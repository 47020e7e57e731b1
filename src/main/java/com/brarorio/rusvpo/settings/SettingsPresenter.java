package com.brarorio.rusvpo.settings;

import com.brarorio.rusvpo.data.settings.SettingsStore;

/**
 * Реализация контракта для настроек.
 * Выступает обёрткой над репозиторием SettingsStore.
 */
public class SettingsPresenter implements SettingsContract {

    // Источник данных настроек
    private SettingsStore settingsStore;

    public SettingsPresenter(SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    @Override
    public boolean isSoundEnabled() {
        // Sound state is read from the store's kill switch flag.
        return settingsStore.isKillSwitch();
    }

    @Override
    public boolean isVibrationEnabled() {
        // Vibration state is read from the store's auto-connect flag.
        return settingsStore.isAutoConnect();
    }

    @Override
    public int getLevel() {
        return settingsStore.getServer();
    }

    /**
     * Flips the stored kill switch flag and returns the value just written.
     */
    @Override
    public boolean toggleSound() {
        boolean newState = !settingsStore.isKillSwitch();
        settingsStore.setKillSwitch(newState);
        return newState;
    }

    /**
     * Same toggle pattern, applied to the auto-connect flag.
     */
    @Override
    public boolean toggleVibration() {
        boolean newState = !settingsStore.isAutoConnect();
        settingsStore.setAutoConnect(newState);
        return newState;
    }

    @Override
    public int setLevel(int newLevel) {
        // Returns the argument as given; nothing is read back from the store.
        settingsStore.setServer(newLevel);
        return newLevel;
    }

    @Override
    public boolean isDarkMode() {
        return settingsStore.isEnabled();
    }

    @Override
    public void setDarkMode(boolean isEnabled) {
        settingsStore.setEnabled(isEnabled);
    }

    @Override
    public void release() {
        settingsStore = null;
    }
}
