/*
 * Reads and writes app settings through SettingsStore and adds only the toggle logic. Each toggle
 * reads the stored flag, writes its negation and returns what it wrote.
 */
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
    public boolean isKillSwitchEnabled() {
        return settingsStore.isKillSwitch();
    }

    @Override
    public boolean isAutoConnectEnabled() {
        return settingsStore.isAutoConnect();
    }

    @Override
    public int getPreferredServer() {
        return settingsStore.getServer();
    }

    @Override
    public boolean toggleKillSwitch() {
        // A stored false leads to a write of true and a return of true, and calling twice restores
        // the original value.
        boolean newState = !settingsStore.isKillSwitch();
        settingsStore.setKillSwitch(newState);
        return newState;
    }

    @Override
    public boolean toggleAutoConnect() {
        boolean newState = !settingsStore.isAutoConnect();
        settingsStore.setAutoConnect(newState);
        return newState;
    }

    @Override
    public int setPreferredServer(int newServer) {
        // The argument is echoed back rather than read again from the store.
        settingsStore.setServer(newServer);
        return newServer;
    }

    @Override
    public boolean isLoggingEnabled() {
        return settingsStore.isLoggingEnabled();
    }

    @Override
    public void setLoggingEnabled(boolean isEnabled) {
        settingsStore.setLoggingEnabled(isEnabled);
    }

    @Override
    public void release() {
        // Every other method dereferences the store, so release must be the last call.
        settingsStore = null;
    }
}
