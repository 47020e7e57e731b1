/*
 * Holds the repository's cached country list and changes hotspot flags in place on those shared
 * objects. saveCountries only stores the reference and ignores its callback, and fetchCountries
 * does nothing. The selection methods need saveCountries to have run, since they walk the list
 * without a null check.
 */
package com.brarorio.rusvpo.data.hotspot.source;

import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;
import com.brarorio.rusvpo.data.hotspot.repository.SelectionListener;
import com.brarorio.rusvpo.data.location.model.Country;

import java.util.List;

class MemoryHotspotSource implements HotspotSource {

    /**
     * Null until saveCountries runs and again after clear.
     */
    private List<Country> countries;

    @Override
    public void fetchCountries(ResultCallback<List<Country>> callback) {

    }

    @Override
    public List<Country> getCachedCountries() {
        return countries;
    }

    @Override
    public void saveCountries(ResultCallback<List<Country>> callback, List<Country> countries) {
        this.countries = countries;
    }

    // Moves the connected mark to the new country's first hotspot and reports both affected countries.
    @Override
    public void updateSelection(SelectionListener listener, Country oldCountry, Country newCountry) {
        for (Country country : countries) {
            for (Hotspot h : country.getHotspots()) {
                // Within each hotspot, clearing comes before marking, so choosing the country that
                // is already connected leaves it connected.
                if (h.isConnected()) {
                    h.setConnected(false);
                    h.setSelected(false);
                    oldCountry = country;
                }
                // The match is on the id of newCountry's first hotspot, so newCountry needs at
                // least one hotspot. After a match, newCountry is replaced by the cached instance.
                if (h.getId() == newCountry.getHotspots().get(0).getId()) {
                    h.setConnected(true);
                    h.setSelected(true);
                    newCountry = country;
                }
            }
        }
        // When no hotspot was connected, oldCountry stays as passed, which is null from the
        // repository.
        if (listener != null) listener.onSelectionChanged(oldCountry, newCountry);
    }

    @Override
    public void clearSelection(ResultCallback<Country> callback, Country country) {
        for (Country c :
                countries) {
            for (Hotspot h :
                    c.getHotspots()) {
                // Only the first selected hotspot found is unselected, and its country is
                // reported. The connected flag stays set. If nothing is selected, the callback
                // gets null.
                if (h.isSelected()) {
                    h.setSelected(false);
                    if (callback != null) callback.onResult(c);
                    return;
                }
            }
        }
        if (callback != null) callback.onResult(null);
    }

    @Override
    public void clear() {
        countries = null;
    }

}
