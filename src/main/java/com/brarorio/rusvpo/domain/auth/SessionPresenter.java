/*
 * Puts two presenters behind one session interface. Login status and device registration go to the
 * auth contract, and the router type comes from the stats contract, with no state of its own
 * beyond the two references.
 */
package com.brarorio.rusvpo.domain.auth;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.presenter.stats.StatsContract;

/**
 * Реализация SessionContract.java, которая использует StatsContract.java и AuthContract.java
 **/
public class SessionPresenter implements SessionContract {

    /* Слои */
    private StatsContract stats;
    private AuthContract auth;

    public SessionPresenter(/* ROUTER TYPE */ StatsContract statsX,
                            /* AUTH */  AuthContract authX) {
        this.stats = statsX;
        this.auth = authX;
    }

    @Override
    public void getLoginStatus(ResultCallback<Integer> callback) {
        auth.getLoginStatus(callback);
    }

    @Override
    public int getRouterType() {
        return stats.getRouterType();
    }

    @Override
    public void registerDevice(ResultCallback<Integer> callback, int routerType) {
        auth.registerDevice(callback, routerType);
    }


    @Override
    public void release() {
        // Release cascades to both delegates before they are dropped. Any other method called
        // afterwards would dereference a null field.
        if (auth != null) auth.release();
        auth = null;
        if (stats != null) stats.release();
        stats = null;
    }
}
