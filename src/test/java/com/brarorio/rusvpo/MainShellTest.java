/*
 * Exercises the main activity's drawer: the account card for a guest and for a paid user, each
 * menu item, the help chooser and log out. Tests reach the app through the helpers of AppTestCase
 * (launchMain, tapMenu, signUpFromDrawer) and change the local API server mid-test, for example
 * marking an account paid before the app loads it again. The root, navigation, tapMenu and top
 * helpers all read the main field, which each test sets first.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.presentation.about.view.AboutFragment;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.main.view.MainDrawerLayout;
import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;

import org.junit.Test;

import java.util.Date;

/** J3: the main shell and its drawer. */
public class MainShellTest extends AppTestCase {

    private MainActivity main;

    private View root() {
        return main.getWindow().getDecorView();
    }

    private NavigationView navigation() {
        // The drawer menu lives in the first NavigationView of the window; which of its items are
        // visible depends on the account that is signed in.
        return findAll(root(), NavigationView.class).get(0);
    }

    private void tapMenu(int itemId) {
        tapMenu(main, itemId);
    }

    private Fragment top() {
        return top(main);
    }

    @Test
    public void anonymousCardOffersPremiumAndSignInWhichRefreshesTheCardOnReturn() {
        main = launchMain();
        main.toggleDrawer();
        // The drawer slides open over time, so the test waits before checking isShown.
        host.run(500);
        assertTrue(withText(root(), R.string.main_drawer_subtitle_not_active).isShown());
        saveScreen(main, "drawer");
        assertTrue(withText(root(), R.string.main_button_go_premium).isShown());
        assertTrue(navigation().getMenu().findItem(R.id.menu_item_auth).isVisible());
        assertFalse(navigation().getMenu().findItem(R.id.menu_item_logout).isVisible());

        signUpFromDrawer(main, "card@example.org");
        // Three days and one hour ahead puts the remaining day count at 3, which is in the 2 to 4
        // range whose string is checked further down.
        api.makePaid("card@example.org", new Date(System.currentTimeMillis() + 3 * 24 * 3600_000L + 3600_000L));
        host.reap();

        // The sign-in item disappearing shows that the menu was rebuilt for the new account; only
        // then is the drawer reopened.
        assertTrue(host.runUntil(() -> !navigation().getMenu().findItem(R.id.menu_item_auth).isVisible(), 10000));
        main.toggleDrawer();
        host.run(500);
        assertTrue(host.runUntil(() -> shown(root(), main.getString(R.string.main_drawer_subtitle_active)) != null
                && shown(root(), "card@example.org") != null, 10000));
        // The plural form for 2 to 4 days is shown because of the end date set above.
        assertTrue(withText(root(), R.string.account_days_with_ending_from_2_to_4).isShown());
        // A paid account no longer offers premium.
        assertNull(shown(root(), main.getString(R.string.main_button_go_premium)));
    }

    @Test
    public void drawerItemsOpenSettingsAboutHelpAndStoreAndBackClosesTheDrawerFirst() {
        main = launchMain();
        // tapMenu opens the drawer item and waits, so the fragment is already on top when it is
        // checked.
        tapMenu(R.id.menu_item_settings);
        assertTrue(top() instanceof SettingsFragment);
        main.onBackPressed();
        host.run(500);

        tapMenu(R.id.menu_item_about);
        assertTrue(top() instanceof AboutFragment);
        main.onBackPressed();
        host.run(500);

        tapMenu(R.id.menu_item_help);
        // Help opens no fragment; it starts an activity, which Robolectric records on the shadow,
        // so the test polls until one is recorded.
        assertTrue(host.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started activity is a chooser wrapping the real send intent in EXTRA_INTENT; its
        // text carries the account state, false for a guest.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Has subscription: false"));

        main.toggleDrawer();
        host.run(500);
        click(root(), R.string.main_button_go_premium);
        host.run(1000);
        // The premium button in the drawer card leads to the same store fragment as the menu.
        assertTrue(top() instanceof StoreFragment);

        main.onBackPressed();
        host.run(500);
        main.toggleDrawer();
        host.run(500);
        MainDrawerLayout drawer = findAll(root(), MainDrawerLayout.class).get(0);
        // With the store popped and the drawer opened, back must close the drawer instead of
        // finishing the activity.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        host.run(500);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Main is still alive, so that press went only to the drawer.
        assertFalse(main.isFinishing());
    }

    /** Help while no account can be had, none stored and the API unreachable, sends nothing. */
    @Test
    public void helpWithNoAccountSendsNothing() throws Exception {
        main = launchMain();
        host.run(1000);
        // With the API down and the stored accounts deleted, help has no account to report.
        api.stop();
        VpnApplication.getInstance().getLocalStore().getDao(Account.class).deleteBuilder().delete();
        // Earlier starts are cleared so that peek can only see something help starts.
        shadowOf(main).clearNextStartedActivities();
        tapMenu(R.id.menu_item_help);
        host.run(1000);
        // Nothing is started and main survives, so help gives up quietly.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndHereAndOpensSignIn() throws Exception {
        main = launchMain();
        // An e-mail account shows Log out.
        signUpFromDrawer(main, "out@example.org");
        host.reap();
        assertTrue(host.runUntil(() -> navigation().getMenu().findItem(R.id.menu_item_logout).isVisible(), 10000));
        // The token stored by the sign-up is the one the server must accept now and reject after
        // log out.
        String token = storedToken();
        // 200 shows that the server accepts the session before log out.
        assertEquals(200, userStatus(token));

        tapMenu(R.id.menu_item_logout);
        Activity signIn = host.next(5000);
        assertTrue(signIn instanceof AuthorizationActivity);
        // Log out replaces main with sign-in, so main must already be destroyed.
        assertTrue(main.isDestroyed());
        // The local token row is removed asynchronously, so it is polled; the SQLException is
        // wrapped because the lambda cannot throw a checked exception.
        assertTrue(host.runUntil(() -> {
            try {
                return VpnApplication.getInstance().getLocalStore().getDao(TokenEntity.class).countOf() == 0;
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        // A 401 for the same token shows that the session also ended on the server.
        assertTrue(host.runUntil(() -> userStatus(token) == 401, 10000));
    }

    /**
     * Returns the HTTP status the API gives the token; IOException is rethrown unchecked so that
     * this can be called inside runUntil lambdas.
     */
    private int userStatus(String token) {
        try {
            return apiUser(token).getResponseCode();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
