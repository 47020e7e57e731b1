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
    private ConnectionContract connection;
    private AuthContract auth;

    public ServerPresenter(AccountRepository repository, BillingContract sessionTracker, ConnectionContract connection, AuthContract auth) {
        this.repository = repository;
        this.sessionTracker = sessionTracker;
        this.connection = connection;
        this.auth = auth;
    }

    @Override
    public void loadAccount(ResultCallback<Account> accountCallback) {
        repository.loadAccount(accountCallback);
    }

    @Override
    public void loadIpInfo(ResultCallback<GeoLocation> serviceCallback, boolean isRefresh) {
        repository.loadIpInfo(serviceCallback, isRefresh);
    }

    @Override
    public void logout(boolean temporary) {
        // Order: disconnect first, then the repository logout with the flag; the auth logout runs
        // only when the flag is false.
        connection.disconnect();
        repository.logout(temporary);

        if (!temporary)
            auth.logout();
    }

    @Override
    public void validateToken(String token, ResultCallback<Boolean> callback) {
        repository.validateToken(token, callback);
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
        // repository is only cleared, not released, and auth is left as is; the other two are
        // released before being cleared, so a second release does nothing.
        repository = null;

        if (sessionTracker != null)
            sessionTracker.release();
        sessionTracker = null;

        if (connection != null)
            connection.release();
        connection = null;
    }
}
