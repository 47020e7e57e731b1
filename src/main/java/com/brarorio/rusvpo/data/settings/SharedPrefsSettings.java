/*
 * Keeps settings in the app's default SharedPreferences and caches the preferences object in a
 * field that getPreferences reloads whenever it is null. Each getter falls back to a fixed default
 * when its key is absent, and each setter writes one key with commit.
 */
package com.brarorio.rusvpo.data.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarorio.rusvpo.VpnApplication;

public class SharedPrefsSettings implements SettingsStore {
    private static final String PREF_KILL_SWITCH = "SettingsRepository.KILLSWITCH";
    private static final String PREF_AUTO_CONNECT = "SettingsRepository.AUTOCONNECT";
    private static final String PREF_SERVER = "SettingsRepository.SERVER";
    /**
     * Key for the logging flag read by isLoggingEnabled and written by setLoggingEnabled.
     */
    private static final String PREF_ENABLED = "SettingsRepository.ENABLE";

    private SharedPreferences preferences;

    public SharedPrefsSettings() {
        // Loads the preferences up front so the first getter does not have to.
        getPreferences();
    }

    /**
     * Every method goes through this, so the object keeps working after release; the next call
     * simply reloads the preferences.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(VpnApplication.getInstance().getApplicationContext());
        return preferences;
    }

    @Override
    public boolean isKillSwitch() {
        SharedPreferences prefs = getPreferences();
        // An absent key reads as false, so the kill switch is off until it is first set.
        return prefs.getBoolean(PREF_KILL_SWITCH, false);
    }

    @Override
    public boolean isAutoConnect() {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(PREF_AUTO_CONNECT, false);
    }

    @Override
    public int getServer() {
        SharedPreferences prefs = getPreferences();
        // Defaults to 1, not 0, when no server was ever saved.
        return prefs.getInt(PREF_SERVER, 1);
    }

    @Override
    public boolean isLoggingEnabled() {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(PREF_ENABLED, false);
    }

    @Override
    public void setKillSwitch(boolean killSwitch) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_KILL_SWITCH, killSwitch);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unreported; the other setters do the same.
        edit.commit();
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_AUTO_CONNECT, autoConnect);
        edit.commit();
    }

    @Override
    public void setServer(int server) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREF_SERVER, server);
        edit.commit();
    }

    @Override
    public void setLoggingEnabled(boolean enabled) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PREF_ENABLED, enabled);
        edit.commit();
    }

    @Override
    public void release() {
        // Only drops the cached reference; the stored values stay in place.
        preferences = null;
    }
}
