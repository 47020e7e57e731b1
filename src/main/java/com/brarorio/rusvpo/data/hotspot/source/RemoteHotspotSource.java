/*
 * Fetches the country list from the cloud API through Retrofit and turns each CountryResponse into
 * a Country with its Hotspot list. enqueue returns at once, and the callback later gets the
 * converted, sorted list. It gets null instead for an unsuccessful response, a missing body,
 * missing or empty data, or a network failure. Countries without hotspots are dropped, which also
 * keeps Country.compareTo, which reads each first hotspot, from failing during the sort. The other
 * HotspotSource operations do nothing or return null, so nothing is saved or cached here.
 */
package com.brarorio.rusvpo.data.hotspot.source;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;
import com.brarorio.rusvpo.data.hotspot.model.HotspotResponse;
import com.brarorio.rusvpo.data.hotspot.repository.SelectionListener;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.location.model.CountryResponse;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.brarorio.rusvpo.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RemoteHotspotSource implements HotspotSource {

    @Override
    public void fetchCountries(final ResultCallback<List<Country>> callback) {
        VpnApplication.getInstance().getCloudStore().getApi()
                .getCountries()
                .enqueue(new Callback<ApiResponse<List<CountryResponse>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<CountryResponse>>> call, Response<ApiResponse<List<CountryResponse>>> response) {
                        // Logs the HTTP status message before the body is checked.
                        Logger.info(response.message());
                        if (response.isSuccessful() && response.body() != null && response.body().data != null && !response.body().data.isEmpty()) {
                            callback.onResult(toCountries(response.body().data));
                        } else {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<CountryResponse>>> call, Throwable t) {
                        Logger.error(t.getMessage());
                        callback.onResult(null);
                    }
                });
    }

    private List<Country> toCountries(List<CountryResponse> countries) {
        List<Country> result = new ArrayList<>();
        for (final CountryResponse response : countries) {
            // A country without hotspots can't be connected to, so it is left out.
            if (response.hotspots == null || response.hotspots.data == null || response.hotspots.data.isEmpty())
                continue;
            ArrayList<Hotspot> hotspots = new ArrayList<>();
            for (HotspotResponse hotspotResponse : response.hotspots.data) {
                // New hotspots start neither selected nor connected. Stored flags are applied
                // later, when the database save copies them by id.
                hotspots.add(new Hotspot(
                        hotspotResponse.id,
                        hotspotResponse.key,
                        hotspotResponse.name,
                        hotspotResponse.is_recom,
                        hotspotResponse.country_code));
            }
            // response.id becomes the primary key of the Country table row.
            result.add(new Country(response.id, response.code, response.name, hotspots));
        }
        sortCountries(result);
        return result;
    }

    private void sortCountries(List<Country> countries) {
        // The sort is stable and compares only each country's first-hotspot recommended flag. For
        // example, server order A (not recommended), B (recommended), C (not recommended) becomes
        // B, A, C.
        Collections.sort(countries);
    }

    @Override
    public List<Country> getCachedCountries() {
        return null;
    }

    @Override
    public void updateSelection(SelectionListener listener, Country oldCountry, Country newCountry) {
    }

    @Override
    public void clearSelection(ResultCallback<Country> callback, Country connecting) {
    }

    @Override
    public void saveCountries(ResultCallback<List<Country>> callback, List<Country> countries) {
    }

    @Override
    public void clear() {
    }

}
