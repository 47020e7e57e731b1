package com.brarorio.rusvpo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.serverlist.view.ServerListFragment;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;

import org.junit.Test;

/** J4: the home dashboard. */
public class HomeTest extends AppTestCase {

    private MainActivity main;

    private View root() {
        return main.getWindow().getDecorView();
    }

    @Test
    public void showsTheApiIpTheChosenServerWithItsFlagAndTheDisconnectedState() {
        host.launch();
        main = (MainActivity) host.next(15000);
        assertTrue(host.runUntil(() -> shown(root(), "127.0.0.1") != null, 10000));
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        // The server button gets the flag from the API as its left drawable once the image loads.
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия").getCompoundDrawables()[0] != null, 10000));
        assertNotNull(shown(root(), main.getString(R.string.home_protection_status_unprotected)));
        assertNotNull(shown(root(), main.getString(R.string.home_button_connect)));
        saveScreen(main, "home");
    }

    @Test
    public void serverButtonOpensTheListAndConnectUnpaidOpensTheStoreForASubscription() {
        main = launchMain();
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        clickText(root(), "Франкфурт, Германия");
        host.run(500);
        assertTrue(top(main) instanceof ServerListFragment);
        main.onBackPressed();
        host.run(500);

        click(root(), R.string.home_button_connect);
        assertTrue(host.runUntil(() -> top(main) instanceof StoreFragment, 10000));
        assertTrue(top(main).getArguments().getBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION"));
    }

}
