package com.brarorio.rusvpo.presenter.servers;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.geo.GeoLocation;
import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * Presenter over account loading, IP info, token checks, subscription status and purchase sync.
 */
public interface ServerContract extends BasePresenter {

    void loadServers(ResultCallback<Account> accountCallback);

    void loadCurrentServer(ResultCallback<GeoLocation> serviceCallback, boolean isRefresh);

    void checkServer(String ip, ResultCallback<Boolean> callback);

    void setConnected(boolean isChecked);

    void checkStatus(ResultCallback<Boolean> serviceCallback);

    /**
     * isInit is passed straight through to the purchase sync.
     */
    void connect(ResultCallback<Object> newData, boolean isInit);
}
