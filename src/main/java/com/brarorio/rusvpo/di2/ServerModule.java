/*
 * Single factory that builds a ServerPresenter from an AccountRepository and the billing,
 * connection and auth contracts, and returns it as a ServerContract.
 */
package com.brarorio.rusvpo.di2;

import com.brarorio.rusvpo.data.account.repository.AccountRepository;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.billing.BillingContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.servers.ServerContract;
import com.brarorio.rusvpo.presenter.servers.ServerPresenter;

public class ServerModule {

    /**
     * Returns a new ServerPresenter on every call; the four arguments are passed straight through
     * in the same order.
     */
    public final ServerContract provideRepository(AccountRepository data, BillingContract settings, ConnectionContract sync, AuthContract network) {
        return new ServerPresenter(data, settings, sync, network);
    }
}
