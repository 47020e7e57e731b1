package com.brarorio.rusvpo.domain.auth;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * Контракт сессии и статистики
 **/

public interface SessionContract extends BasePresenter {

    void getSessionState(ResultCallback<Integer> callback);

    /**
     * userLevel reaches the auth presenter's loadLoginStatus as its status argument.
     */
    void refreshSessionState(ResultCallback<Integer> callback, int userLevel);

    int getSessionCount();
}
