/*
 * Reads and writes the VPN's user settings: kill switch, logging, auto-connect and the chosen
 * server number. Release frees any held resources.
 */
package com.brarorio.rusvpo.data.settings;

import com.brarorio.rusvpo.data.Releasable;

public interface SettingsStore extends Releasable {
    boolean isKillSwitch();

    boolean isLoggingEnabled();

    boolean isAutoConnect();

    int getServer();

    void setKillSwitch(boolean killSwitch);

    void setLoggingEnabled(boolean enabled);

    void setAutoConnect(boolean autoConnect);

    void setServer(int server);
}
