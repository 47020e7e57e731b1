package com.brarorio.rusvpo.domain.auth;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * Контракт сессии и статистики
 **/

public interface SessionContract extends BasePresenter {

    void getLoginStatus(ResultCallback<Integer> callback);

    /**
     * routerType reaches the auth presenter's registerDevice as its status argument.
     */
    void registerDevice(ResultCallback<Integer> callback, int routerType);

    int getRouterType();
}
