/*
 * Declares the dashboard presenter's operations: loading account and IP data, choosing and
 * reconnecting servers, checking connection status, and registering VPN state listeners and a
 * country callback. Implementations hand results back through ResultCallback and VpnCallback
 * rather than return values, except getState, which returns the current state as an int.
 */
package com.brarorio.rusvpo.presenter.dashboard;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.vpn.VpnCallback;
import com.brarorio.rusvpo.presenter.BasePresenter;

public interface DashboardContract extends BasePresenter {

    void loadServers(ResultCallback<Account> callback);

    void loadIpInfo(ResultCallback<GeoLocation> callback, boolean isRefresh);

    void setStateListener(VpnCallback callback);

    void addStateListener(VpnCallback callback, boolean clearOnDisconnect);

    int getState();

    void connectToServer(ResultCallback<Country> callback);

    void sendReferrer();

    void reconnect(ResultCallback<Object> newData);

    void checkConnection(ResultCallback<Boolean> serviceCallback);

    void setCallback(ResultCallback<Country> listCallback);
}
