/*
 * Runs real connections: before each test a VpnServer is started in target/vpn and the API is
 * restarted on the same port with it, so the profiles it hands out point at that server. Tests
 * sign a user up, mark the account paid, connect from Home and check vpn.hasPeer for the loopback
 * address along with the button labels, the service, the notification and the preferences. The
 * prepare result set on ShadowVpnService decides whether the system permission step appears: null
 * means permission is already granted. The @After method stops the VPN server.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;
import com.brarorio.rusvpo.presentation.vpn.request.view.RequestVpnActivity;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.util.Date;

import standin.api.ApiServer;
import standin.vpn.VpnServer;

/**
 * J11: Connect on Home runs openvpn against the local VPN server, and Disconnect ends it; an
 * account whose end date is past goes to the store instead, and a guest's server pick connects not.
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
        // The prepare result is static Robolectric state, so each test resets it to null;
        // permission sets its own intent.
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
        signUpFromDrawer(main, email);
        // The account is marked paid before host.reap, so the app sees the end date when it loads
        // the account again; the one-second run lets that load finish.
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
        // Up to 30 s for openvpn to start and the server to see the peer before the label changes.
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_disconnect)) != null, 30000));
        assertTrue(vpn.hasPeer("127.0.0.1"));
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_protection_status_protected)) != null, 15000));
        // While connected the connection service is running.
        assertNotNull(host.service(VpnConnectionService.class));
        saveScreen(main, "home-connected");

        click(root(), R.string.home_button_disconnect);
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_connect)) != null, 20000));
        // After disconnect the server must lose the peer too, not only the label change.
        assertTrue(host.runUntil(() -> !vpn.hasPeer("127.0.0.1"), 10000));
        assertNotNull(shown(root(), main.getString(R.string.home_protection_status_unprotected)));
    }

    @Test
    public void expired() throws Exception {
        main = launchMain();
        // A negative offset puts the end date one hour in the past, so the account has expired.
        signUpPaid("expired@example.org", -3600_000);
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        click(root(), R.string.home_button_connect);
        assertTrue(host.runUntil(() -> top(main) instanceof StoreFragment, 10000));
        // The store opens instead and the server never sees a peer.
        assertTrue(!vpn.hasPeer("127.0.0.1"));
    }

    /** J4: a guest who never paid picks a server; the API gives no profile and Home stays disconnected. */
    @Test
    public void guest() throws Exception {
        main = launchMain();
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        clickText(root(), "Франкфурт, Германия");
        assertTrue(host.runUntil(() -> shown(root(), "Нидерланды") != null, 10000));
        clickGroup(findAll(root(), ExpandableListView.class).get(0), "Нидерланды");
        // Picking a server starts a connection attempt, shown by the cancel label; without a
        // profile from the API it falls back to connect.
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_connection_cancel)) != null, 10000));
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_connect)) != null, 10000));
        assertNotNull(shown(root(), main.getString(R.string.home_protection_status_unprotected)));
        assertTrue(!vpn.hasPeer("127.0.0.1"));
    }

    private void connectOnHome() {
        assertTrue(host.runUntil(() -> shown(root(), "Германия") != null, 10000));
        click(root(), R.string.home_button_connect);
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_disconnect)) != null, 30000));
    }

    /** J8: the permission screen asks, opens the VPN settings, closes on up, and connects once granted. */
    @Test
    public void permission() throws Exception {
        Intent consent = new Intent("com.android.vpndialogs.ConfirmDialog");
        // prepare now returns this intent, so the app must ask for consent before connecting.
        ShadowVpnService.setPrepareResult(consent);
        main = launchMain();
        signUpPaid("asks@example.org", 3600_000);
        assertTrue(host.runUntil(() -> shown(root(), "Германия") != null, 10000));

        click(root(), R.string.home_button_connect);
        Activity request = host.next(10000);
        assertTrue(request instanceof RequestVpnActivity);
        ShadowActivity.IntentForResult asked = host.nextForeign(5000);
        assertEquals(2, asked.requestCode);
        // RequestVpnActivity starts the exact intent from prepare for a result with request code
        // 2.
        assertSame(consent, asked.intent);
        shadowOf(request).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        host.run(500);
        // A cancelled consent leaves Home on connect.
        assertNotNull(shown(root(), main.getString(R.string.home_button_connect)));

        click(request.getWindow().getDecorView(), R.string.request_vpn_open_settings);
        // The open-settings button starts the system VPN settings action.
        assertEquals("android.net.vpn.SETTINGS", host.nextForeign(5000).intent.getAction());
        click(request.getWindow().getDecorView(), R.string.request_vpn_check_permissions);
        asked = host.nextForeign(5000);
        // Clearing the prepare result before the OK answer makes the screen's check find
        // permission granted, so it finishes and the connection goes ahead.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(request).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(request.isFinishing());
        host.reap();
        assertTrue(host.runUntil(() -> vpn.hasPeer("127.0.0.1"), 30000));

        // Up closes the screen, which asks at once when opened.
        ShadowVpnService.setPrepareResult(consent);
        // Opened directly, the screen asks at once, which the foreign start below shows.
        Activity again = host.open(new Intent(main, RequestVpnActivity.class));
        assertNotNull(host.nextForeign(5000));
        // The up item in the action bar has the id android.R.id.home.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    /** J10: at boot a signed-in user who was connected is connected again when auto-connect is on. */
    @Test
    public void boot() throws Exception {
        main = launchMain();
        signUpPaid("boot@example.org", 3600_000);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Finishing every activity means the boot broadcast arrives with no screen open.
        for (Activity activity : host.liveActivities())
            activity.finish();
        host.reap();

        // With auto-connect off, a stored state of 4 is turned to 1 on boot and no service is
        // started.
        prefs.edit().putInt("VpnRepository.CONNECTION_STATE", 4).putBoolean("SettingsRepository.AUTOCONNECT", false).commit();
        main.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(host.runUntil(() -> prefs.getInt("VpnRepository.CONNECTION_STATE", 0) == 1, 10000));
        host.run(1000);
        assertNull(host.service(VpnConnectionService.class));

        prefs.edit().putInt("VpnRepository.CONNECTION_STATE", 4).putBoolean("SettingsRepository.AUTOCONNECT", true).commit();
        // The same stored state with auto-connect on makes the boot receiver connect again.
        main.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(host.runUntil(() -> vpn.hasPeer("127.0.0.1"), 30000));
    }

    /** J11: another server while connected disconnects and connects to it; the kill switch goes along. */
    @Test
    public void reconnect() throws Exception {
        main = launchMain();
        signUpPaid("moves@example.org", 3600_000);
        // The kill switch is stored before connecting, so it has to reach the connection service.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("SettingsRepository.KILLSWITCH", true).commit();
        connectOnHome();
        // The API records the hotspot of the last profile request: 11 for the first connection and
        // 21 after the switch below.
        assertEquals(11, api.lastProfileHotspot);
        Intent connect = host.serviceIntents().stream()
                .filter(intent -> "com.talrario.ACTION_CONNECT".equals(intent.getAction())).findFirst().get();
        // The service start intent with the connect action carries the kill switch as an extra.
        assertTrue(connect.getBooleanExtra("com.talrario.EXTRA_KILL_SWITCH_MODE", false));

        clickText(root(), "Франкфурт, Германия");
        assertTrue(host.runUntil(() -> shown(root(), "Нидерланды") != null, 10000));
        clickGroup(findAll(root(), ExpandableListView.class).get(0), "Нидерланды");
        // Choosing another server while connected requests a new profile from the API, then
        // disconnects and connects to it.
        assertTrue(host.runUntil(() -> api.lastProfileHotspot == 21, 30000));
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.home_button_disconnect)) != null
                && vpn.hasPeer("127.0.0.1"), 30000));
        assertNotNull(shown(root(), "Амстердам, Нидерланды"));
    }

    /** J11: the foreground notification while connected, its tap and its dismissal. */
    @Test
    public void notice() throws Exception {
        main = launchMain();
        signUpPaid("notice@example.org", 3600_000);
        connectOnHome();
        Service service = host.service(VpnConnectionService.class);
        // The service is still in the foreground while connected.
        assertTrue(shadowOf(service).isForegroundStopped() == false);
        // The foreground notification, id 1, as the service last updated it.
        Notification notification = shadowOf((android.app.NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        // The icon, the connected title and the content intent, which opens MainActivity, are all
        // checked.
        assertEquals(R.mipmap.ic_shield_connected_notification, notification.getSmallIcon().getResId());
        assertEquals(main.getString(R.string.service_action_connected),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Dismissed: the service removes it and stops; its teardown ends the connection.
        notification.deleteIntent.send();
        // host.service returns another instance or none once this service has stopped.
        assertTrue(host.runUntil(() -> host.service(VpnConnectionService.class) != service, 10000));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopping the service takes the peer off the server as well.
        assertTrue(host.runUntil(() -> !vpn.hasPeer("127.0.0.1"), 15000));
    }
}
