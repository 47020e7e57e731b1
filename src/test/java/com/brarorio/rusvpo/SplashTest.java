/*
 * Follows the splash screen's routing: a new device registers anonymously and lands on main with
 * the trial dialog, a stored token the API accepts goes to main, and a token the API refuses or a
 * cancelled failed registration goes to sign-in. launchAndFollow starts the app and returns the
 * activity it routes to; quit finishes everything so that each launch starts anew; newApi restarts
 * the API on the same port so the app's address stays valid.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;

import org.junit.Test;

import java.util.List;

/** J1: the splash screen routes by session. */
public class SplashTest extends AppTestCase {

    private Activity launchAndFollow() {
        host.launch();
        // The 15 s window covers the registration request the splash screen makes first.
        return host.next(15000);
    }

    /** Ends every activity, as when the user leaves the app, so the next launch starts anew. */
    private void quit() {
        for (Activity activity : host.liveActivities())
            activity.finish();
        host.reap();
    }

    @Test
    public void newDeviceRegistersAnonymouslyAndOpensMainWithTheTrial() throws Exception {
        Activity main = launchAndFollow();
        assertTrue(main instanceof MainActivity);
        assertTrue(latestDialog().isShowing());
        assertNotNull(withText(latestDialog().getWindow().getDecorView(), R.string.main_trial_dialog_title));
        List<TokenEntity> tokens = VpnApplication.getInstance().getLocalStore().getDao(TokenEntity.class).queryForAll();
        // Exactly one token is stored and it is not empty, so registration saved its result.
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).getToken().isEmpty());
    }

    @Test
    public void storedTokenOpensMainAndRefusedTokenOpensSignIn() throws Exception {
        launchAndFollow();
        Dialog trial = latestDialog();
        quit();

        Activity second = launchAndFollow();
        assertTrue(second instanceof MainActivity);
        // The latest dialog is still the one from the first launch, so the second launch showed no
        // trial dialog again.
        assertSame(trial, latestDialog());
        quit();

        // A new server knows none of the old tokens.
        api.stop();
        api = newApi(api.getPort());
        assertTrue(launchAndFollow() instanceof AuthorizationActivity);
    }

    @Test
    public void failedRegistrationShowsTheErrorWithRetryAndCancel() throws Exception {
        int port = api.getPort();
        // With the API down before launch, registration fails and the splash screen shows its
        // error dialog.
        api.stop();
        host.launch();
        assertTrue(host.runUntil(() -> latestDialog() != null && latestDialog().isShowing(), 15000));
        AlertDialog error = (AlertDialog) latestDialog();

        // The API is back before retry is pressed, so the retry reaches it and routes to main.
        api = newApi(port);
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity main = host.next(15000);
        assertTrue(main instanceof MainActivity);
        quit();

        // Cancel on the same dialog goes to sign-in.
        VpnApplication.getInstance().getLocalStore().getDao(TokenEntity.class).deleteBuilder().delete();
        api.stop();
        host.launch();
        // Comparing with the earlier dialog makes sure this is the error from the new launch.
        assertTrue(host.runUntil(() -> latestDialog() != error && latestDialog().isShowing(), 15000));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull(host.next(5000));
        // The last live activity is the one checked, whatever host.next returned.
        assertTrue(host.liveActivities().get(host.liveActivities().size() - 1) instanceof AuthorizationActivity);
        // The api field is left holding a running server again.
        api = newApi(port);
    }
}
