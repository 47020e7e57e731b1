/*
 * Drives the home dashboard through the shared host: each test launches the app, waits with
 * runUntil for results that arrive from the API after the window is up, and then checks the text,
 * the drawables and the fragment on top of the back stack. Every test sets the main field first,
 * and root() reads that field, so root() cannot be called before it is assigned.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brarorio.rusvpo.presentation.home.view.HomeContentView;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.pin.ActionButton;
import com.brarorio.rusvpo.presentation.pin.DotView;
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
        // host.next waits up to 15 s for the activity the splash screen routes to; the cast only
        // holds when a new device is routed to main.
        main = (MainActivity) host.next(15000);
        // The address is only on screen once the API answers, so it is polled; runUntil gives up
        // after 10 s and the assertion then fails.
        assertTrue(host.runUntil(() -> shown(root(), "127.0.0.1") != null, 10000));
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        // The server button gets the flag from the API as its left drawable once the image loads.
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия").getCompoundDrawables()[0] != null, 10000));
        assertNotNull(shown(root(), main.getString(R.string.home_protection_status_unprotected)));
        assertNotNull(shown(root(), main.getString(R.string.home_button_connect)));
        // Records the settled dashboard under the name "home".
        saveScreen(main, "home");
    }

    @Test
    public void serverButtonOpensTheListAndConnectUnpaidOpensTheStoreForASubscription() {
        main = launchMain();
        assertTrue(host.runUntil(() -> shown(root(), "Франкфурт, Германия") != null, 10000));
        clickText(root(), "Франкфурт, Германия");
        // Half a second lets the fragment transaction finish before top() reads the back stack.
        host.run(500);
        assertTrue(top(main) instanceof ServerListFragment);
        // Back pops the list so that the connect button is on screen again for the next step.
        main.onBackPressed();
        host.run(500);

        click(root(), R.string.home_button_connect);
        // A guest has no subscription, so connect routes to the store, and the store is opened
        // with its subscription flag set in its arguments.
        assertTrue(host.runUntil(() -> top(main) instanceof StoreFragment, 10000));
        assertTrue(top(main).getArguments().getBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION"));
    }

    /** A button or a dot that leaves the window and comes back is set and drawn again. */
    @Test
    public void viewsThatLeaveTheWindowWorkWhenBack() {
        main = launchMain();
        HomeContentView content = findAll(root(), HomeContentView.class).get(0);
        // The connect button is looked up by the literal id 3; if that id or the view type
        // changes, this cast or lookup breaks first.
        ActionButton connect = content.findViewById(3);
        // Removing and re-adding the button takes it off the window and back, which is the path
        // this test covers.
        content.removeView(connect);
        content.addView(connect);
        // After the round trip the button must still follow state updates, so the cancel label has
        // to appear.
        content.updateConnectionState(-1);
        assertNotNull(shown(root(), main.getString(R.string.home_button_connection_cancel)));

        DotView dot = new DotView(main);
        content.addView(dot);
        content.removeView(dot);
        content.addView(dot);
        // Drawing to an offscreen 40 by 40 bitmap passes when the re-attached dot draws without
        // throwing.
        dot.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }
}
