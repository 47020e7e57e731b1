package com.brarorio.rusvpo.domain.auth;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.presenter.stats.StatsContract;

/**
 * Реализация SessionContract.java, которая использует StatsContract.java и AuthContract.java
 **/
public class SessionPresenter implements SessionContract {

    /* Слои */
    private StatsContract sessionSource;
    private AuthContract auth;

    public SessionPresenter(/* COUNT */ StatsContract sessionSourceX,
                            /* AUTH */  AuthContract authX) {
        this.sessionSource = sessionSourceX;
        this.auth = authX;
    }

    /**
     * Delegates to the auth presenter: 2 means logged in, 1 means not.
     */
    @Override
    public void getSessionState(ResultCallback<Integer> callback) {
        auth.getLoginStatus(callback);
    }

    @Override
    public int getSessionCount() {
        // The count is the traffic value reported by the stats source.
        return sessionSource.getTraffic();
    }

    @Override
    public void refreshSessionState(ResultCallback<Integer> callback, int userLevel) {
        auth.loadLoginStatus(callback, userLevel);
    }


    /**
     * Releases auth first, then the stats source; the null checks make a repeated release a no-op.
     */
    @Override
    public void release() {
        if (auth != null) auth.release();
        auth = null;
        if (sessionSource != null) sessionSource.release();
        sessionSource = null;
    }
}
