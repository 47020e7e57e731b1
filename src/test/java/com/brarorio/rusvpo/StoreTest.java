/*
 * Covers the store: the listed subscriptions and prices, purchases that end unpaid when the
 * billing answer fails the signature check, and stored purchase records that the app sends to the
 * API for verification at start. host.billing() controls what the billing service answers,
 * api.knowPurchase decides which purchase the server verifies, and active() asks the API directly
 * for the account state. TransactionRecord rows in the local store are the purchases still waiting
 * for verification.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;

import org.junit.Test;

import java.util.Date;
import java.util.Scanner;

/** J12: the store, the billing client and the server's verification. */
public class StoreTest extends AppTestCase {

    private MainActivity main;

    /**
     * Reaches the store the way a user does, from the drawer card, and waits until the product
     * list has loaded.
     */
    private View openStore() {
        main = launchMain();
        main.toggleDrawer();
        host.run(500);
        click(main.getWindow().getDecorView(), R.string.main_button_go_premium);
        host.run(500);
        assertTrue(top(main) instanceof StoreFragment);
        View store = top(main).getView();
        assertTrue(host.runUntil(() -> shown(store, main.getString(R.string.store_item_one_month)) != null, 10000));
        return store;
    }

    /** Whether the API reports this device's account active. */
    private boolean active() throws Exception {
        // The \A delimiter makes Scanner return the whole body as one token; the raw JSON text is
        // matched, so a change in spacing in the reply would break the match.
        return new Scanner(apiUser(storedToken()).getInputStream()).useDelimiter("\\A").next().contains("\"active\":true");
    }

    @Test
    public void listsTheThreeSubscriptionsWithTheirPricePerMonth() {
        View store = openStore();
        saveScreen(main, "store");
        // The tops of the rows give their order: the year row must not sit above the month row.
        int month = shown(store, main.getString(R.string.store_item_one_month)).getTop();
        int year = shown(store, main.getString(R.string.store_item_one_year)).getTop();
        // The three prices shown are per month, one for each subscription.
        assertNotNull(shown(store, "RUB 349.00"));
        assertNotNull(shown(store, "RUB 149.92"));
        assertNotNull(shown(store, "RUB 216.50"));
        assertTrue(year >= month);
    }

    @Test
    public void purchaseFlowsEndUnpaidEvenWhenTheBillingServiceAnswersWithoutGooglesSignature() throws Exception {
        View store = openStore();
        click(store, R.string.store_item_one_month);
        host.run(1000);
        assertTrue(shown(store, main.getString(R.string.store_item_one_month)).isShown());
        // With the default billing answer the click stays on the store and the account stays
        // unpaid.
        assertFalse(active());

        // A purchase this stand-in answers is signed with its own key, so the billing client's
        // check against the app's key refuses it and the server is never asked.
        host.billing().answerPurchases(true);
        click(store, R.string.store_item_six_months);
        host.run(2000);
        assertFalse(active());
        // No record is kept, so the refused purchase is not retried later either.
        assertEquals(0, VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class).countOf());
    }

    @Test
    public void aStoredPurchaseTheServerDoesNotKnowStaysForTheNextTry() throws Exception {
        // The record is stored before launch, so the app tries to verify it as it starts.
        VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class)
                .create(new TransactionRecord("subscription_year_1", "unknown-purchase"));
        host.launch();
        main = (MainActivity) host.next(15000);
        assertTrue(host.runUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && shown(latestDialog().getWindow().getDecorView(), main.getString(R.string.home_verification_failure_title)) != null, 10000));
        // After the failure dialog the record is still there for the next try.
        assertEquals(1, VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class).countOf());
        assertFalse(active());
    }

    @Test
    public void aStoredPurchaseTheServerKnowsIsVerifiedAndTheAccountTurnsActive() throws Exception {
        VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class)
                .create(new TransactionRecord("subscription_month_1", "known-purchase"));
        // The server will verify this purchase and make the account active for 30 days.
        api.knowPurchase("known-purchase", new Date(System.currentTimeMillis() + 30L * 24 * 3600_000));
        host.launch();
        main = (MainActivity) host.next(15000);
        assertTrue(host.runUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && shown(latestDialog().getWindow().getDecorView(), main.getString(R.string.home_verification_success_title)) != null, 10000));
        // Dismissing the success dialog lets the checks below read the window.
        latestDialog().dismiss();
        assertTrue(active());
        // The record is removed asynchronously after verification, so it is polled.
        assertTrue(host.runUntil(() -> {
            try {
                return VpnApplication.getInstance().getLocalStore().getDao(TransactionRecord.class).countOf() == 0;
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        }, 5000));
        main.toggleDrawer();
        host.run(500);
        assertNotNull(shown(main.getWindow().getDecorView(), main.getString(R.string.main_drawer_subtitle_active)));
        // A paid account shows the active subtitle and no premium button.
        assertTrue(shown(main.getWindow().getDecorView(), main.getString(R.string.main_button_go_premium)) == null);
    }
}
