package com.brarorio.rusvpo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.util.Date;

import standin.api.ApiServer;
import standin.vpn.VpnServer;

/**
 * J11: Connect on Home runs openvpn against the local VPN server, and Disconnect ends it; an
 * account whose end date is past goes to the store instead.
 */
public class VpnTest extends AppTestCase {
    // The names stay short: Robolectric puts them into the app's cache folder path, which holds the
    // management socket, and a unix socket path may not be longer than 107 bytes.

    private VpnServer vpn;
    private MainActivity main;

    @Before
    public void startVpnServer() throws Exception {
        vpn = new VpnServer(new File("target/vpn"), 0).start();
        int port = api.getPort();
        api.stop();
        api = new ApiServer(port, new File("stubs/api/countries.json"), vpn).start();
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stopVpnServer() {
        vpn.stop();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /**
     * Signs the anonymous user up by e-mail from the drawer; the account is paid until the given
     * time by the test's own call before the app loads it again.
     */
    private void signUpPaid(String email, long millisFromNow) {
        tapMenu(main, R.id.menu_item_auth);
        android.app.Activity auth = host.next(5000);
        findAll(auth.getWindow().getDecorView(), android.widget.EditText.class).get(0).setText(email);
        click(auth.getWindow().getDecorView(), R.string.auth_button_sign_up);
        assertTrue(host.runUntil(auth::isFinishing, 10000));
        api.makePaid(email, new Date(System.currentTimeMillis() + millisFromNow));
        host.reap();
        host.run(1000);
    }

    @Test
    public void connects() throws Exception {
        main = launchMain();
        signUpPaid("vpn@example.org", 3600_000);
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        click(root(), R.string.home_button_connect);
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_disconnect)) != null, 30000));
        assertTrue(vpn.hasPeer("127.0.0.1"));
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_protection_status_protected)) != null, 15000));
        assertNotNull(host.service(VpnConnectionService.class));
        saveScreen(main, "home-connected");

        click(root(), R.string.home_button_disconnect);
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_connect)) != null, 20000));
        assertTrue(host.runUntil(() -> !vpn.hasPeer("127.0.0.1"), 10000));
        assertNotNull(shown(root(), main.getString(R.string.home_protection_status_unprotected)));
    }

    @Test
    public void expired() throws Exception {
        main = launchMain();
        signUpPaid("expired@example.org", -3600_000);
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        click(root(), R.string.home_button_connect);
        assertTrue(host.runUntil(() -> top(main) instanceof StoreFragment, 10000));
        assertTrue(!vpn.hasPeer("127.0.0.1"));
    }
}
