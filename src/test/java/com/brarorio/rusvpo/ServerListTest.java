/*
 * Checks the server list: the order of country groups, the check mark on the selected hotspot,
 * pull to refresh reloading from the API, and picking a country returning to Home and being
 * remembered. openList is the shared entry point: it launches main, taps the current server
 * button, waits until a country from the API is on screen and returns the list. One test replaces
 * the API server with one backed by a temporary countries file so it can change what the server
 * lists between loads.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorio.rusvpo.presentation.home.view.HomeFragment;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragment;
import com.brarorio.rusvpo.presentation.serverlist.widget.ServerChildView;
import com.brarorio.rusvpo.presentation.serverlist.widget.ServerListAdapter;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.api.ApiServer;

/** J5: the server list. */
public class ServerListTest extends AppTestCase {

    private MainActivity main;

    private View root() {
        return main.getWindow().getDecorView();
    }

    private ExpandableListView openList() {
        main = launchMain();
        // The server button shows the current hotspot and its country; tapping it opens the list.
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        clickText(root(), "Франкфурт, Германия");
        // A non-recommended country on screen shows that the whole list has loaded.
        assertTrue(host.runUntil(() -> shown(root(), "Нидерланды") != null, 10000));
        return findAll(root(), ExpandableListView.class).get(0);
    }

    @Test
    public void listsRecommendedCountriesFirstUnderTheirHeadersWithTheSelectedHotspotChecked() {
        ExpandableListView list = openList();
        ServerListAdapter adapter = (ServerListAdapter) list.getExpandableListAdapter();
        // The recommended countries come first, Germany at index 0 and Finland at index 1, ahead
        // of the other countries header.
        assertEquals("Германия", adapter.getServerGroup(0).getName());
        assertEquals("Финляндия", adapter.getServerGroup(1).getName());
        assertTrue(shown(root(), main.getString(R.string.hotspot_label_recommended_servers)) != null);
        assertTrue(shown(root(), main.getString(R.string.hotspot_label_other_servers)) != null);

        // Expanding the first group lays out its hotspot rows so the loop below can find them.
        list.expandGroup(0);
        host.run(300);
        saveScreen(main, "server-list");
        for (ServerChildView child : findAll(root(), ServerChildView.class)) {
            boolean frankfurt = findAll(child, TextView.class).get(0).getText().toString().contains("Франкфурт");
            // In each row the first TextView holds the hotspot name and the last ImageView is the
            // check mark, shown only on the Frankfurt row, which is the selected one.
            assertEquals(frankfurt, findAll(child, ImageView.class).get(findAll(child, ImageView.class).size() - 1).isShown());
        }
    }

    @Test
    public void pullToRefreshReloadsFromTheApi() throws Exception {
        File countries = File.createTempFile("countries", ".json");
        // The file is copied so the test can edit it without touching the shared stub.
        Files.copy(Paths.get("stubs/api/countries.json"), countries.toPath(), StandardCopyOption.REPLACE_EXISTING);
        int port = api.getPort();
        api.stop();
        // The API is restarted on the same port with the copy, so the app keeps its address but
        // reads the editable file; no VPN server is given here.
        api = new ApiServer(port, countries, null).start();
        ExpandableListView list = openList();
        // The stub file lists 4 countries, giving 4 groups before the refresh.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());

        // The server now lists one more country.
        String more = new String(Files.readAllBytes(countries.toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\\]\\s*$", ",{\"id\": 5, \"code\": \"se\", \"name\": \"Швеция\", \"hotspots\": "
                        + "[{\"id\": 51, \"key\": \"se-sto\", \"name\": \"Стокгольм\", \"is_recom\": false}]}]");
        Files.write(countries.toPath(), more.getBytes(StandardCharsets.UTF_8));
        SwipeRefreshLayout refresh = findAll(root(), SwipeRefreshLayout.class).get(0);
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private field and calls onRefresh as a swipe would, after setRefreshing(true) sets the
        // spinner state a swipe sets.
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh();
        // Five groups show that the refresh read the edited file; the spinner must be off once the
        // load ends.
        assertTrue(host.runUntil(() -> list.getExpandableListAdapter().getGroupCount() == 5 && list.isShown(), 10000));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tappingACountrySelectsItAndHomeShowsIt() {
        // A tap on a country group selects it without expanding a hotspot.
        clickGroup(openList(), "Нидерланды");
        assertTrue(host.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment, 5000));
        assertTrue(host.runUntil(() -> shown(root(), "Амстердам, Нидерланды") != null, 5000));
        // The list fragment is removed from the manager, not only hidden behind Home.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ServerListFragment));
    }

    @Test
    public void withLastUsedChosenTheNextSessionStartsOnThePickedServer() {
        // SERVER set to 0 is the value SettingsTest finds stored after the last-used option is
        // picked.
        android.preference.PreferenceManager.getDefaultSharedPreferences(VpnApplication.getInstance())
                .edit().putInt("SettingsRepository.SERVER", 0).commit();
        clickGroup(openList(), "Нидерланды");
        assertTrue(host.runUntil(() -> shown(root(), "Амстердам, Нидерланды") != null, 5000));
        host.run(500);
        for (android.app.Activity activity : host.liveActivities())
            activity.finish();
        // Finishing every activity ends the session, so the next launchMain starts from stored
        // settings alone.
        host.reap();

        main = launchMain();
        // The next session starts on the hotspot picked before, not on the default Frankfurt one.
        assertTrue(host.runUntil(() -> shown(root(), "Амстердам, Нидерланды") != null, 10000));
    }
}
