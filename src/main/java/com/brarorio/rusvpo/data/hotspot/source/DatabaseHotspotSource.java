/*
 * Persists countries, with their hotspot lists and flags, in a local ORMLite table and reads them
 * back. Each operation puts its database work in a BackgroundTask passed to
 * getPrefsStore().execute, and any result handler checks the value that compute returns.
 * saveCountries reads the stored rows first so that selection and connection flags survive a
 * replace. clearSelection rewrites either every row or one given row. updateSelection clears
 * stored profiles before writing the two affected rows.
 */
package com.brarorio.rusvpo.data.hotspot.source;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;
import com.brarorio.rusvpo.data.hotspot.repository.SelectionListener;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.utils.BackgroundTask;
import com.brarorio.rusvpo.utils.system.openvpn.AppFileStore;
import com.brarorio.rusvpo.utils.system.openvpn.OvpnProfileStore;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.talrario.vpnlib.VpnLibSettings;

import java.util.List;

class DatabaseHotspotSource implements HotspotSource {

    @Override
    public void fetchCountries(final ResultCallback<List<Country>> callback) {
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                    @Override
                    public Object compute() throws Throwable {
                        Dao<Country, Integer> dao = VpnApplication.getInstance().getLocalStore().getDao(Country.class);
                        return dao.queryForAll();
                    }
                },
                result -> {
                    if (callback == null) return;
                    // An empty table gives an empty list, which is reported as null. A result that
                    // is not a list of Country is also reported as null.
                    if (result != null && result instanceof List && !((List) result).isEmpty() && ((List) result).get(0) != null && ((List) result).get(0) instanceof Country)
                        callback.onResult((List<Country>) result);
                    else callback.onResult(null);
                });
    }

    // Keeps the selection flags of the stored countries before replacing them.
    @Override
    public void saveCountries(final ResultCallback<List<Country>> callback, final List<Country> countries) {
        // The read runs first and the write is started from its callback, so the replacement can
        // see the old flags.
        fetchCountries(cachedCountries -> VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                    @Override
                    public Object compute() throws Throwable {
                        Dao<Country, Integer> dao = VpnApplication.getInstance().getLocalStore().getDao(Country.class);
                        // When nothing is stored, the fetch gives null and there is nothing to
                        // copy or delete, so the list is simply inserted.
                        if (cachedCountries != null) {
                            copySelection(countries, cachedCountries);
                            DeleteBuilder<Country, Integer> deleteBuilder = dao.deleteBuilder();
                            // Deletes every row before the new ones are created, so a country
                            // missing from the new list is gone afterwards.
                            deleteBuilder.delete();
                        }
                        dao.create(countries);
                        // Hands back the same list it was given, now carrying the copied flags.
                        return countries;
                    }
                },
                result -> {
                    if (callback == null) return;
                    callback.onResult((List<Country>) result);
                }));
    }

    /**
     * Only hotspots with a true flag are carried over, matched by hotspot id. For example, stored
     * hotspot 7 that is selected marks hotspot 7 in the new list. A stored hotspot with both flags
     * false leaves its counterpart untouched.
     */
    private void copySelection(List<Country> target, List<Country> source) {
        for (Country country : source) {
            for (Hotspot hotspot : country.getHotspots()) {
                boolean selected = hotspot.isSelected();
                boolean connected = hotspot.isConnected();
                if (selected || connected) {
                    applySelection(target, hotspot.getId(), selected, connected);
                }
            }
        }
    }

    /**
     * Writes both flags on every hotspot with that id in every country, not just the first. A
     * stored hotspot that is connected but not selected therefore gives selected false.
     */
    private void applySelection(List<Country> target, int hotspotId, boolean selected, boolean connected) {
        for (Country c : target) {
            for (Hotspot hotspot : c.getHotspots()) {
                if (hotspot.getId() == hotspotId) {
                    hotspot.setSelected(selected);
                    hotspot.setConnected(connected);
                }
            }
        }
    }

    @Override
    public void updateSelection(final SelectionListener listener, final Country oldCountry, final Country newCountry) {
        // Profiles are cleared first, then the old country row is written and then the new one.
        // The null result handler means nothing is reported back.
        VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                    @Override
                    public Object compute() throws Throwable {
                        resetSystemState();
                        VpnApplication.getInstance().getLocalStore().getDao(Country.class).update(oldCountry);
                        return VpnApplication.getInstance().getLocalStore().getDao(Country.class).update(newCountry);
                    }
                },
                null);
    }

    /**
     * Builds a new OvpnProfileStore from a new AppFileStore and VpnLibSettings and calls
     * clearProfiles each time a selection changes.
     */
    private void resetSystemState() {
        new OvpnProfileStore(new AppFileStore(), new VpnLibSettings()).clearProfiles();
    }

    @Override
    public void clearSelection(ResultCallback<Country> callback, final Country disconnecting) {
        // With no country, all rows are read, every hotspot loses its selected flag while
        // connected stays, and each row is written back before the callback gets null. With a
        // country, only that row is written as given, and the callback is not used.
        if (disconnecting == null) {
            fetchCountries(cachedCountries -> VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                        @Override
                        public Object compute() throws Throwable {
                            // An empty table is fetched as null, and then there is nothing to write.
                            if (cachedCountries == null) return null;
                            for (Country country : cachedCountries) {
                                for (Hotspot hotspot : country.getHotspots()) {
                                    hotspot.setSelected(false);
                                }
                                // One update per country, all inside the same task.
                                VpnApplication.getInstance().getLocalStore().getDao(Country.class).update(country);
                            }
                            return null;
                        }
                    },
                    result -> {
                        if (callback != null) callback.onResult(null);
                    }));
        } else {
            VpnApplication.getInstance().getPrefsStore().execute(new BackgroundTask() {
                        @Override
                        public Object compute() throws Throwable {
                            return VpnApplication.getInstance().getLocalStore().getDao(Country.class).update(disconnecting);
                        }
                    },
                    null);
        }
    }

    /**
     * Keeps no copy in memory and returns null.
     */
    @Override
    public List<Country> getCachedCountries() {
        return null;
    }

    @Override
    public void clear() {
    }

}
