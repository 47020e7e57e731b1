/*
 * Runs the repositories that RepositoryHolder gathers against the test's api server, with await
 * turning each callback-based call into a blocking one. It checks device registration and the
 * token outliving a closed session, and the country list and its local table. It also covers a
 * presenter released mid-call, a server list holding a country with no hotspots, and that the
 * RootComponent lives exactly as long as the app's activities.
 */
package com.brarorio.rusvpo.data.utils.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarorio.rusvpo.AppTestCase;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.auth.AuthPresenter;
import com.brarorio.rusvpo.data.ResultCallback;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.injection.RootComponent;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.api.ApiServer;

/** The data layer through the app's own graph, against the API stand-in. */
public class DataLayerTest extends AppTestCase {

    /**
     * Gives call a callback that stores the value and sets a flag, then runs the host's looper
     * until the flag is set, failing the test after 10000 ms. The one-element array is there
     * because a lambda can only capture effectively final locals. A callback that delivers null
     * still sets the flag, so null is returned as the result rather than reported as a timeout.
     */
    private <T> T await(java.util.function.Consumer<ResultCallback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        boolean[] done = new boolean[1];
        call.accept(value -> {
            result.set(value);
            done[0] = true;
        });
        assertTrue(host.runUntil(() -> done[0], 10000));
        return result.get();
    }

    @Test
    public void deviceTokenIsStoredAndANewSessionFetchesIt() {
        RepositoryHolder holder = new RepositoryHolder();
        // The router type reads 0 before registration and 1 after it, so registerDevice also
        // changes what routerRepository reports; the registration itself must answer 3.
        assertEquals(0, holder.routerRepository.getRouterType());
        assertEquals(Integer.valueOf(3), this.<Integer>await(cb -> holder.authRepository.registerDevice(cb, 0)));
        String token = holder.authRepository.getToken();
        assertNotNull(token);
        assertEquals(1, holder.routerRepository.getRouterType());

        // Closing the application ends the session, so the next holder gets new repositories whose
        // in-memory token is null. fetchToken must then recover the token kept by the first
        // session, and the server must still accept it.
        VpnApplication.getInstance().close();
        RepositoryHolder next = new RepositoryHolder();
        assertNotSame(holder.authRepository, next.authRepository);
        assertNull(next.authRepository.getToken());
        assertEquals(token, await(next.authRepository::fetchToken));
        assertEquals(Boolean.TRUE, this.<Boolean>await(cb -> next.accountRepository.validateToken(token, cb)));
    }

    @Test
    public void countriesAreLoadedRecommendedFirstAndStored() throws Exception {
        RepositoryHolder holder = new RepositoryHolder();
        this.<Integer>await(cb -> holder.authRepository.registerDevice(cb, 0));
        List<Country> countries = await(cb -> holder.hotspotRepository.loadCountries(cb, true));
        // The served list has four countries. The first two must each begin with a recommended
        // hotspot, and all four rows must reach the local Country table.
        assertEquals(4, countries.size());
        assertTrue(countries.get(0).getHotspots().get(0).isRecommended());
        assertTrue(countries.get(1).getHotspots().get(0).isRecommended());
        assertEquals(4, VpnApplication.getInstance().getLocalStore().getDao(Country.class).countOf());
    }

    /** A login check released while it reads the stored token answers 1, as after release. */
    @Test
    public void loginStatusReleasedWhileTheTokenIsReadIsNotLoggedIn() {
        RepositoryHolder holder = new RepositoryHolder();
        AuthPresenter auth = new AuthPresenter(holder.authRepository, null);
        assertEquals(Integer.valueOf(1), this.<Integer>await(cb -> {
            auth.getLoginStatus(cb);
            auth.release();
        }));
    }

    /**
     * A country that the server sends without hotspots is left out; with nothing cached, a
     * selection reload has no first country to report.
     */
    @Test
    public void countriesWithoutHotspotsAreLeftOutAndNoCacheReportsNothing() throws Exception {
        File file = File.createTempFile("countries", ".json");
        // Replaces the final closing bracket (and any whitespace after it) with a fifth country
        // whose hotspots array is empty, then closes the array again.
        Files.write(file.toPath(), new String(Files.readAllBytes(Paths.get("stubs/api/countries.json")), StandardCharsets.UTF_8)
                .replaceFirst("\\]\\s*$", ",{\"id\": 5, \"code\": \"se\", \"name\": \"Швеция\", \"hotspots\": []}]")
                .getBytes(StandardCharsets.UTF_8));
        // The port is read before stop so that the new server listens where the old one did, and a
        // client aimed at that port still reaches it.
        int port = api.getPort();
        api.stop();
        api = new ApiServer(port, file, null).start();
        RepositoryHolder holder = new RepositoryHolder();
        this.<Integer>await(cb -> holder.authRepository.registerDevice(cb, 0));

        boolean[] reported = new boolean[1];
        holder.hotspotRepository.setCountryListener(country -> reported[0] = true);
        // The listener is set before clearSelection so that any reported country would set the
        // flag; with nothing loaded or stored yet, none may be reported.
        holder.hotspotRepository.clearSelection(null, true);
        assertFalse(reported[0]);

        List<Country> countries = await(cb -> holder.hotspotRepository.loadCountries(cb, true));
        // Five countries are sent but only four are expected back, so the one without hotspots
        // must have been dropped.
        assertEquals(4, countries.size());
    }

    @Test
    public void sessionOpensWithTheFirstActivityAndClosesAfterTheLast() {
        // The component taken right after the splash opens must still be in use once the main
        // activity is created, up to 15000 ms later. Only after main finishes and reap destroys it
        // may the provider hand out a new RootComponent, and by then the splash must be destroyed
        // too.
        Activity splash = host.launch();
        RootComponent root = ComponentProvider.getRootComponent();
        Activity main = host.next(15000);
        assertSame(root, ComponentProvider.getRootComponent());
        main.finish();
        host.reap();
        assertNotSame(root, ComponentProvider.getRootComponent());
        assertTrue(splash.isDestroyed());
    }

    /**
     * Delegates to JUnit's assertSame, which is not among the static imports above.
     */
    private static void assertSame(Object expected, Object actual) {
        org.junit.Assert.assertSame(expected, actual);
    }
}
