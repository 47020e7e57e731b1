/*
 * Lists what the presenter asks of the screen: show servers, toggle the list, leave, stop
 * refreshing.
 */
package com.brarorio.rusvpo.presentation.serverlist.view;

import com.brarorio.rusvpo.data.location.model.Country;

import java.util.List;

public interface ServerListView {
    void showServers(List<Country> servers, Country selected);
    void setListVisible(boolean visibility);
    void navigateBack();
    void hideRefreshing();
}
