package com.brarorio.rusvpo.presenter.serverlist;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;
import com.brarorio.rusvpo.data.hotspot.repository.HotspotRepository;
import com.brarorio.rusvpo.settings.SettingsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Country list presenter backed by the hotspot repository and settings.
 */
public class ServerListPresenter implements ServerListContract {

    private HotspotRepository serverRepository;
    private SettingsContract preferences;

    public ServerListPresenter(HotspotRepository serverRepository, SettingsContract preferences) {
        this.serverRepository = serverRepository;
        this.preferences = preferences;
    }

    @Override
    public void loadServerList(ResultCallback<List<Country>> callback, boolean isRefresh) {
        serverRepository.loadCountries(callback, isRefresh);
    }

    @Override
    public void selectServer(Country country) {
        serverRepository.selectCountry(country);
    }

    @Override
    public void setCountryListener(ResultCallback<Country> callback) {
        serverRepository.setCountryListener(callback);
    }

    @Override
    public void selectBestServer(ResultCallback<Country> callback) {
        // A null cache forces a fresh load first; the loaded list itself is ignored and reread
        // from the cache. A failed load delivers nothing.
        if (serverRepository.getCachedCountries() == null)
            serverRepository.loadCountries(countries -> {
                if (countries != null)
                    deliverServer(callback);
            }, true);
        else
            deliverServer(callback);
    }

    private void deliverServer(ResultCallback<Country> callback) {
        // Does nothing if callback is null or after release.
        if (callback == null || serverRepository == null || preferences == null)
            return;

        Country country = findAvailableServer();
        // Use the connected hotspot's country when that hotspot is selected or the last-used
        // server is preferred (0); otherwise fall back to the first cached country, which throws
        // on an empty cache.
        if (country != null && (country.getHotspots().get(0).isSelected() || preferences.getPreferredServer() == 0))
            callback.onResult(country);
        else
            callback.onResult(serverRepository.getCachedCountries().get(0));
    }

    // Returns the first country holding a connected hotspot, narrowed to that hotspot
    private Country findAvailableServer() {
        Country newServer;
        ArrayList<Hotspot> serverList;

        // Cache order decides, so the earliest country wins; a new Country is built so the cached
        // one keeps all its hotspots.
        for (Country country : serverRepository.getCachedCountries())
            for (Hotspot server : country.getHotspots())
                if (server.isConnected()) {
                    serverList = new ArrayList<>();
                    serverList.add(server);
                    newServer = new Country(country.getId(), country.getCode(), country.getName(), serverList);

                    return newServer;
                }

        return null;
    }

    @Override
    public void clearSelection(ResultCallback callback) {
        // Only with the recommended server preferred (1) is the country listener told.
        boolean notifyListener = preferences.getPreferredServer() == 1;
        serverRepository.clearSelection(callback, notifyListener);
    }

    @Override
    public void release() {
        // serverRepository is only cleared, not released.
        if (preferences != null)
            preferences.release();
        preferences = null;

        serverRepository = null;
    }
}
