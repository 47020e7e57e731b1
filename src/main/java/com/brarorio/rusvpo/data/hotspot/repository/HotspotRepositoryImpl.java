/*
 * Coordinates three hotspot sources: an in-memory source kept as the cache, a remote source for
 * fresh data, and a database source made anew on each call to persist data. loadCountries runs a
 * remote fetch, then a database save, and stores the saved list in memory before calling back.
 * Selection changes are made on the memory list first, and its callbacks then pass the affected
 * countries to the database. The listener set through setCountryListener hears of selections and,
 * when asked, of clears. release drops both the cache and the listener.
 */
package com.brarorio.rusvpo.data.hotspot.repository;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.hotspot.source.HotspotSource;
import com.brarorio.rusvpo.data.hotspot.source.HotspotSourceFactory;
import com.brarorio.rusvpo.utils.Logger;

import java.util.List;

public class HotspotRepositoryImpl implements HotspotRepository {

    private HotspotSource dataSource;

    private ResultCallback<Country> countryListener;

    @Override
    public void loadCountries(final ResultCallback<List<Country>> callback, final boolean forceRefresh) {
        // Fetches from the network when nothing is cached or a refresh is forced. A failed fetch
        // delivers null; a failed save never calls the callback.
        if (getCachedCountries() == null || forceRefresh) {
            HotspotSourceFactory.createRemoteSource().fetchCountries(result -> {
                if (result != null)
                    HotspotSourceFactory.createDatabaseSource().saveCountries(saved -> {
                        if (saved == null) return;
                        // The memory copy becomes the list the database save returned, which
                        // already carries the flags copied from stored rows.
                        getDataSource().saveCountries(null, saved);
                        if (callback != null) callback.onResult(saved);
                    }, result);
                else if (callback != null)
                    callback.onResult(null);
            });
        } else {
            Logger.info("Loading hotspots from cache");
            if (callback != null) callback.onResult(getCachedCountries());
        }
    }

    /**
     * Created lazily, so after release the next call builds an empty source; getCachedCountries
     * then returns null and loadCountries goes remote.
     */
    private HotspotSource getDataSource() {
        if (dataSource == null) {
            dataSource = HotspotSourceFactory.createMemorySource();
        }
        return dataSource;
    }

    @Override
    public List<Country> getCachedCountries() {
        return getDataSource().getCachedCountries();
    }

    @Override
    public void selectCountry(Country country) {
        // oldCountry is passed as null. The memory source replaces it with the cached country
        // whose hotspot was connected, if there is one, and the lambda writes both rows to the
        // database.
        getDataSource().updateSelection((oldCountry, newCountry) ->
                        HotspotSourceFactory.createDatabaseSource().updateSelection(null, oldCountry, newCountry),
                null,
                country);
        // The listener gets the country passed in, not the cached instance the memory source
        // matched.
        if (countryListener != null)
            countryListener.onResult(country);
    }

    @Override
    public void setCountryListener(ResultCallback<Country> listener) {
        countryListener = listener;
    }

    @Override
    public void clearSelection(ResultCallback result, boolean notifyListener) {
        // With no cache, every database row has its selection cleared. Otherwise memory unselects
        // the first selected hotspot, and the database updates that country's row, or all rows
        // when memory found none and passed null.
        if (getCachedCountries() == null) {
            HotspotSourceFactory.createDatabaseSource().clearSelection(result, null);
        } else {
            getDataSource().clearSelection(country ->
                    HotspotSourceFactory.createDatabaseSource().clearSelection(result, country), null);
        }
        // Reports the first cached country, not the one that was cleared; with none cached there
        // is nothing to report.
        if (countryListener != null && notifyListener && getCachedCountries() != null)
            countryListener.onResult(getCachedCountries().get(0));
    }

    @Override
    public void release() {
        // Clearing the source drops the cached list before the reference itself is dropped.
        if (dataSource != null) {
            dataSource.clear();
        }
        dataSource = null;
        countryListener = null;
    }

}
