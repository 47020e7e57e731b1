/*
 * Declares the calls the server list screen makes on its presenter: choosing a server, going back
 * and reloading the list.
 */
package com.brarorio.rusvpo.presentation.serverlist.presenter;

import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListView;

public interface ServerListPresenter extends Presenter<ServerListView>{
    void onServerSelected(Country server);
    void onBackClick();
    void onRefresh();
}
