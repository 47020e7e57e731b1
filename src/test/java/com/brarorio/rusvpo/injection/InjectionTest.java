/*
 * Checks the dependency graph without running any Android lifecycle. Each screen is constructed
 * directly and passed to its ComponentProvider component's inject, and its private fields are then
 * read by reflection. clearAll runs first so that every component is built fresh in this test.
 * Besides each presenter being present, every main-screen fragment must receive the very navigator
 * instance that MainActivity got. This means the main component and the fragment components have
 * to share one navigator.
 */
package com.brarorio.rusvpo.injection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.about.view.AboutFragment;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.home.view.HomeFragment;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragment;
import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment;
import com.brarorio.rusvpo.presentation.splash.view.SplashActivity;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver.BootBroadcastReceiver;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The graph that AppComponent.create() builds gives every screen what it injects. */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

    /**
     * getDeclaredField looks only at the object's own class and not its superclasses, so a field
     * declared in a base screen class would throw NoSuchFieldException and fail the test.
     */
    private static Object field(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void everyScreenAndTheBootReceiverGetTheirPresentersAndTheSharedNavigator() throws Exception {
        ComponentProvider.clearAll();

        SplashActivity splash = new SplashActivity();
        ComponentProvider.getSplashComponent().inject(splash);
        assertNotNull(field(splash, "presenter"));

        AuthorizationActivity auth = new AuthorizationActivity();
        ComponentProvider.getAuthorizationComponent().inject(auth);
        assertNotNull(field(auth, "presenter"));
        assertNotNull(field(auth, "router"));

        MainActivity main = new MainActivity();
        ComponentProvider.getMainComponent().inject(main);
        assertNotNull(field(main, "presenter"));
        // This instance is what each fragment's mainNavigator is compared against with assertSame:
        // identity, not equality.
        Object navigator = field(main, "navigator");
        assertNotNull(navigator);

        HomeFragment home = new HomeFragment();
        ComponentProvider.getHomeComponent().inject(home);
        assertNotNull(field(home, "presenter"));
        assertSame(navigator, field(home, "mainNavigator"));

        ServerListFragment servers = new ServerListFragment();
        ComponentProvider.getServerListComponent().inject(servers);
        assertNotNull(field(servers, "presenter"));
        assertSame(navigator, field(servers, "mainNavigator"));

        SettingsFragment settings = new SettingsFragment();
        ComponentProvider.getSettingsComponent().inject(settings);
        assertNotNull(field(settings, "presenter"));
        assertSame(navigator, field(settings, "mainNavigator"));

        AboutFragment about = new AboutFragment();
        ComponentProvider.getAboutComponent().inject(about);
        // AboutFragment keeps its presenter under aboutPresenter, unlike the other screens.
        assertNotNull(field(about, "aboutPresenter"));
        assertSame(navigator, field(about, "mainNavigator"));

        StoreFragment store = new StoreFragment();
        ComponentProvider.getStoreComponent().inject(store);
        assertNotNull(field(store, "presenter"));
        assertSame(navigator, field(store, "mainNavigator"));

        RequestVpnActivity request = new RequestVpnActivity();
        ComponentProvider.getVpnComponent().inject(request);
        assertNotNull(field(request, "presenter"));
        assertNotNull(field(request, "permissionHelper"));

        // The receiver is given no inject call, so its presenter must be set during construction
        // alone.
        assertNotNull(field(new BootBroadcastReceiver(), "presenter"));
    }
}
