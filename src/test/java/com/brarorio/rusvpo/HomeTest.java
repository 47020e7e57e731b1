package com.brarorio.rusvpo;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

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

    private boolean shows(String text) {
        return shown(root(), text) != null;
    }

    @Test
    public void showsTheApiIpTheChosenServerAndTheDisconnectedState() {
        host.launch();
        main = (MainActivity) host.next(15000);
        assertTrue(host.runUntil(() -> shows("127.0.0.1"), 10000));
        assertTrue(host.runUntil(() -> shows("Франкфурт, Германия"), 10000));
        assertTrue(shows(main.getString(R.string.home_protection_status_unprotected)));
        assertTrue(shows(main.getString(R.string.home_button_connect)));
        saveScreen(main, "home");
    }

    @Test
    public void serverButtonOpensTheListAndConnectUnpaidOpensTheStoreForASubscription() {
        main = launchMain();
        assertTrue(host.runUntil(() -> shows("Франкфурт, Германия"), 10000));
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
