/*
 * Common contract for the memory, database and remote hotspot sources. Each one fills in only the
 * operations that fit it and leaves the rest empty or returning null. Results come back through
 * callbacks, except from getCachedCountries.
 */
package com.brarorio.rusvpo.data.hotspot.source;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.hotspot.repository.SelectionListener;
import com.brarorio.rusvpo.data.location.model.Country;

import java.util.List;

public interface HotspotSource {

    void fetchCountries(ResultCallback<List<Country>> callback);

    List<Country> getCachedCountries();

    void saveCountries(ResultCallback<List<Country>> callback, List<Country> countries);

    void updateSelection(SelectionListener listener, Country oldCountry, Country newCountry);

    void clearSelection(ResultCallback<Country> callback, Country country);

    void clear();

}
