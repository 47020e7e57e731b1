/*
 * Declares the server list operations: loading countries with an optional refresh, selecting a
 * given or the best country, clearing the selection, and registering a listener for country
 * changes.
 */
package com.brarorio.rusvpo.presenter.serverlist;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presenter.BasePresenter;

import java.util.List;

public interface ServerListContract extends BasePresenter {

    void loadServerList(ResultCallback<List<Country>> callback, boolean isRefresh);

    void selectServer(Country country);

    void setCountryListener(ResultCallback<Country> callback);

    void selectBestServer(ResultCallback<Country> callback);

    void clearSelection(ResultCallback callback);

}
