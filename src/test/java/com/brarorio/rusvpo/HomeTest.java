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
        for (TextView view : findAll(root(), TextView.class))
            if (view.isShown() && view.getText().toString().contains(text))
                return true;
        return false;
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void showsTheApiIpTheChosenServerAndTheDisconnectedState() {
        host.launch();
        main = (MainActivity) host.next(15000);
        assertTrue(host.runUntil(() -> shows("127.0.0.1"), 10000));
        assertTrue(host.runUntil(() -> shows("Франкфурт, Германия"), 10000));
        assertTrue(shows(main.getString(R.string.home_protection_status_unprotected)));
        assertTrue(shows(main.getString(R.string.home_button_connect)));
    }

    @Test
    public void serverButtonOpensTheListAndConnectUnpaidOpensTheStoreForASubscription() {
        host.launch();
        main = (MainActivity) host.next(15000);
        latestDialog().dismiss();
        assertTrue(host.runUntil(() -> shows("Франкфурт, Германия"), 10000));
        clickText("Франкфурт, Германия");
        host.run(500);
        assertTrue(top() instanceof ServerListFragment);
        main.onBackPressed();
        host.run(500);

        click(root(), R.string.home_button_connect);
        assertTrue(host.runUntil(() -> top() instanceof StoreFragment, 10000));
        assertTrue(top().getArguments().getBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION"));
    }

    private void clickText(String text) {
        for (TextView view : findAll(root(), TextView.class))
            if (view.isShown() && view.getText().toString().contains(text)) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View)
                    target = (View) target.getParent();
                target.performClick();
                return;
            }
        throw new AssertionError(text);
    }
}
