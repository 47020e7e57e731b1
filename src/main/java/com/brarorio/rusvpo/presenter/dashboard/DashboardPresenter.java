/*
 * Drives the dashboard by forwarding calls to server list, server, settings, connection and
 * account collaborators, and ties VPN state changes to IP lookups through shared fields.
 * addStateListener marks each state change in lastState, serverChanged and currentServer, and
 * loadIpInfo reads those fields to decide whether a lookup result is kept. release tears every
 * collaborator down.
 */
package com.brarorio.rusvpo.presenter.dashboard;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.vpn.VpnCallback;
import com.brarorio.rusvpo.presenter.account.AccountContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.talrario.vpnlib.VpnStates;

public class DashboardPresenter implements DashboardContract {

    private ServerListContract serverList;
    private ServerContract serverContract;
    private SettingsContract settings;
    private ConnectionContract connection;
    private AccountContract account;

    /**
     * Set by setCallback; the listener installed by connectToServer also hands each country to it
     * when it is non-null.
     */
    private ResultCallback<Country> pendingCallback;
    /**
     * Last kept IP lookup result, nulled on each state change and on release.
     */
    private GeoLocation currentServer;

    /**
     * Raised by a new state, lowered once loadIpInfo keeps a result.
     */
    private boolean serverChanged;
    /**
     * Starts at 0, so an initial state of 0 is not counted as a change.
     */
    private int lastState;

    public DashboardPresenter(ServerListContract serverList, ServerContract serverContract, SettingsContract settings, ConnectionContract connection, AccountContract account) {
        this.serverList = serverList;
        this.serverContract = serverContract;
        this.settings = settings;
        this.connection = connection;
        this.account = account;
    }

    @Override
    public void loadServers(ResultCallback<Account> callback) {
        serverContract.loadAccount(callback);
    }

    @Override
    public void loadIpInfo(ResultCallback<GeoLocation> callback, boolean isRefresh) {
        serverContract.loadIpInfo(new ResultCallback<GeoLocation>() {
            @Override
            public void onResult(GeoLocation geoLocation) {
                // A result is kept when nothing is cached, no change is pending, it is null, or
                // its IP differs from the cached one; only a pending change that still reports the
                // cached IP repeats the request with the same arguments, and the caller hears
                // nothing until a result is kept.
                if (currentServer == null)
                    currentServer = geoLocation;
                else if (!serverChanged || geoLocation == null || currentServer == null || !geoLocation.getIp().equals(currentServer.getIp()))
                    currentServer = geoLocation;
                else {
                    // The state changed but the IP is still the old one, so ask again
                    loadIpInfo(callback, isRefresh);
                    return;
                }

                serverChanged = false;

                if (callback != null)
                    callback.onResult(currentServer);
            }
        }, isRefresh);
    }

    @Override
    public void connectToServer(ResultCallback<Country> callback) {
        // callback must be non-null here; it receives countries from this listener and from
        // selectBestServer, so it can be called more than once.
        serverList.setCountryListener(result -> {
            callback.onResult(result);

            if (pendingCallback != null)
                pendingCallback.onResult(result);
        });
        serverList.selectBestServer(callback);
    }

    @Override
    public void reconnect(ResultCallback<Object> newData) {
        serverContract.connect(newData, false);
    }

    @Override
    public void addStateListener(VpnCallback callback, boolean clearOnDisconnect) {
        connection.connect(new VpnCallback() {
            @Override
            public void onStateChanged(int state) {
                // Example: states 2, 2, 3 in a row mark a change on the first 2 and on 3 only,
                // each time dropping currentServer so the next lookup is kept as is.
                if (state != lastState) {
                    lastState = state;
                    serverChanged = true;
                    currentServer = null;
                }

                // callback may be null, leaving only the tracking above.
                if (callback != null)
                    callback.onStateChanged(state);

                // Clears the selected hotspot without a callback only when requested and the low
                // nibble is 1; the null check covers calls after release.
                if (clearOnDisconnect && VpnStates.getLowNibble(state) == 1 && serverList != null)
                    serverList.clearSelection(null);
            }

            @Override
            public void onPermissionDenied() {
                if (callback != null)
                    callback.onPermissionDenied();
            }
        });
    }

    @Override
    public int getState() {
        return connection.getConnectionState();
    }

    @Override
    public void checkConnection(ResultCallback<Boolean> serviceCallback) {
        serverContract.checkStatus(serviceCallback);
    }

    @Override
    public void setStateListener(VpnCallback callback) {
        // Registers directly, skipping the tracking done in addStateListener.
        connection.addListener(callback);
    }

    @Override
    public void setCallback(ResultCallback<Country> listCallback) {
        pendingCallback = listCallback;
    }

    @Override
    public void sendReferrer() {
        account.sendReferrer();
    }

    @Override
    public void release() {
        // Each collaborator is released and then nulled, so a repeated release does nothing.
        if (serverList != null)
            serverList.release();
        serverList = null;

        if (serverContract != null)
            serverContract.release();
        serverContract = null;

        if (settings != null)
            settings.release();
        settings = null;

        if (connection != null)
            connection.release();
        connection = null;

        if (account != null)
            account.release();
        account = null;

        currentServer = null;
        pendingCallback = null;
    }
}
