package com.brarorio.rusvpo.data.hotspot.repository;

import com.brarorio.rusvpo.data.Releasable;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;

import java.util.List;

/**
 * Single entry point for country lists and the selected hotspot; release drops the cache and the
 * listener.
 */
public interface HotspotRepository extends Releasable {

    /**
     * When forceRefresh is true, the countries are fetched remotely even if a cache exists.
     */
    void loadCountries(ResultCallback<List<Country>> callback, boolean forceRefresh);

    List<Country> getCachedCountries();

    void selectCountry(Country country);

    void setCountryListener(ResultCallback<Country> listener);

    void clearSelection(ResultCallback result, boolean notifyListener);

}
