/*
 * Declares account and session operations: loading the account and IP information, validating a
 * token, logging out with a temporary flag, checking status, and connecting with an initial-call
 * flag. Every method is void, so results arrive only through ResultCallback.
 */
package com.brarorio.rusvpo.presenter.servers;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.presenter.BasePresenter;

public interface ServerContract extends BasePresenter {

    void loadAccount(ResultCallback<Account> accountCallback);

    void loadIpInfo(ResultCallback<GeoLocation> serviceCallback, boolean isRefresh);

    void validateToken(String token, ResultCallback<Boolean> callback);

    void logout(boolean temporary);

    void checkStatus(ResultCallback<Boolean> serviceCallback);

    void connect(ResultCallback<Object> newData, boolean isInit);
}
