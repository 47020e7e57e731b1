package com.brarorio.rusvpo.presenter.servers;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.connection.ConnectionContract;

/**
 * Holds no state beyond its four collaborators; each call forwards to exactly one of them.
 */
public class ServerPresenter implements ServerContract {

    private AccountRepository repository;
    private BillingContract sessionTracker;
    private ConnectionContract preferences;
    private AuthContract pingStore;

    public ServerPresenter(AccountRepository repository, BillingContract sessionTracker, ConnectionContract preferences, AuthContract pingStore) {
        this.repository = repository;
        this.sessionTracker = sessionTracker;
        this.preferences = preferences;
        this.pingStore = pingStore;
    }

    @Override
    public void loadServers(ResultCallback<Account> accountCallback) {
        repository.loadAccount(accountCallback);
    }

    @Override
    public void loadCurrentServer(ResultCallback<GeoLocation> serviceCallback, boolean isRefresh) {
        repository.loadIpInfo(serviceCallback, isRefresh);
    }

    @Override
    public void setConnected(boolean isChecked) {
        // Order: disconnect first, then the repository logout with the flag; the auth logout runs
        // only when the flag is false.
        preferences.disconnect();
        repository.logout(isChecked);

        if (!isChecked)
            pingStore.logout();
    }

    @Override
    public void checkServer(String ip, ResultCallback<Boolean> callback) {
        repository.validateToken(ip, callback);
    }

    @Override
    public void checkStatus(ResultCallback<Boolean> serviceCallback) {
        sessionTracker.isSubscribed(serviceCallback);
    }

    @Override
    public void connect(ResultCallback<Object> newData, boolean isInit) {
        sessionTracker.syncPurchases(newData, isInit);
    }

    @Override
    public void release() {
        // repository is only cleared, not released, and pingStore is left as is; the other two are
        // released before being cleared, so a second release does nothing.
        repository = null;

        if (sessionTracker != null)
            sessionTracker.release();
        sessionTracker = null;

        if (preferences != null)
            preferences.release();
        preferences = null;
    }
}
