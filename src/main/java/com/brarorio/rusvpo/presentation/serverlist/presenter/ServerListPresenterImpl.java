/*
 * Loads the server list from a ServerListContract and pushes it to an attached ServerListView.
 * attachView starts the first load and onRefresh reloads, and both deliver to showServers.
 * showServers asks the source for the best server before handing the list and that selection to
 * the view. detachView releases the source and drops both references, so callbacks that arrive
 * afterward stop at the null checks.
 */
package com.brarorio.rusvpo.presentation.serverlist.presenter;

import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListView;

import java.util.List;

public class ServerListPresenterImpl implements ServerListPresenter {
    private ServerListContract serverSource;

    private ServerListView view;

    public ServerListPresenterImpl(ServerListContract serverSource) {
        this.serverSource = serverSource;
    }

    @Override
    public void attachView(ServerListView view) {
        this.view = view;
        serverSource.loadServerList(this::showServers, false);
    }

    /**
     * Runs as the load callback, which may arrive after detachView, hence the guard on both
     * fields.
     */
    private void showServers(List<Country> groups) {
        if(view == null || serverSource == null) return;
        view.hideRefreshing();
        // A null result still stops the refresh indicator and shows the list as it was.
        if(groups == null) {
            view.setListVisible(true);
        } else {
            // The view may be detached while selectBestServer is pending, so it is checked again
            // inside the callback.
            serverSource.selectBestServer(input -> {
                if(view == null) return;
                view.showServers(groups, input);
                view.setListVisible(true);
            });
        }
    }

    @Override
    public void onBackClick() {
        view.navigateBack();
    }

    @Override
    public void onRefresh() {
        view.setListVisible(false);
        serverSource.loadServerList(this::showServers, true);
    }

    @Override
    public void onServerSelected(Country server) {
        serverSource.selectServer(server);
        view.navigateBack();
    }

    @Override
    public void detachView() {
        view = null;

        if(serverSource != null) {
            serverSource.release();
        }
        serverSource = null;
    }
}
