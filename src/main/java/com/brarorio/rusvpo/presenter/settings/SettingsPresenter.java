/*
 * Forwards every settings action to a single ServerContract, fixing the initial-call flag to true
 * on connect, and releases that contract when it is itself released.
 */
package com.brarorio.rusvpo.presenter.settings;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.presenter.servers.ServerContract;

public class SettingsPresenter implements SettingsContract {

    private ServerContract serverContract;

    public SettingsPresenter(ServerContract serverContract) {
        this.serverContract = serverContract;
    }

    @Override
    public void loadAccount(ResultCallback<Account> accountCallback) {
        serverContract.loadAccount(accountCallback);
    }

    @Override
    public void logout(boolean temporary) {
        // Only logout tolerates a call after release; loadAccount and connect dereference
        // serverContract.
        if (serverContract != null)
            serverContract.logout(temporary);
    }

    @Override
    public void connect(ResultCallback<Object> newData) {
        // Passes true as isInit, whereas DashboardPresenter.reconnect passes false for the same
        // call.
        serverContract.connect(newData, true);
    }

    @Override
    public void release() {
        // The ServerContract is released along with this presenter, and the null check makes a
        // second release do nothing.
        if (serverContract != null)
            serverContract.release();
        serverContract = null;
    }
}
