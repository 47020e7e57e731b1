/*
 * Drives AuthorizationActivity directly through Host. A new e-mail signs up and lands on
 * MainActivity with the account on the API server. A known e-mail switches the screen to sign-in,
 * where a wrong password shows an error and the right one passes. An empty e-mail shows an error
 * dialog at once, and back leaves sign-in mode before closing the screen. Contact-us builds an
 * e-mail chooser.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorio.rusvpo.presentation.auth.activity.view.AuthorizationActivity;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;

import org.junit.Test;

import java.util.List;

/** J2: sign-up and sign-in by e-mail, and the support e-mail. */
public class AuthorizationTest extends AppTestCase {

    /**
     * Set by openAuth; the helpers below read the screen through it.
     */
    private Activity auth;

    private Activity openAuth() {
        auth = host.open(new Intent(VpnApplication.getInstance(), AuthorizationActivity.class));
        return auth;
    }

    private void type(String email, String password) {
        // The first EditText is the e-mail and the second the password; a null password leaves
        // that field as it is.
        List<EditText> inputs = findAll(auth.getWindow().getDecorView(), EditText.class);
        inputs.get(0).setText(email);
        if (password != null)
            inputs.get(1).setText(password);
    }

    private View root() {
        return auth.getWindow().getDecorView();
    }

    /** Signs up e-mail through the screen; returns the main activity it opens. */
    private Activity signUp(String email) {
        openAuth();
        type(email, null);
        click(root(), R.string.auth_button_sign_up);
        // Checked right after the click, before host runs anything, so the click itself must show
        // the progress dialog.
        assertTrue(latestDialog() instanceof ProgressDialog);
        return host.next(15000);
    }

    @Test
    public void unknownEmailSignsUpAndTheSessionOutlivesTheScreen() {
        Activity main = signUp("new@example.org");
        assertTrue(main instanceof MainActivity);
        // The sign-in screen must be destroyed once the main screen is up, not merely finishing.
        assertTrue(auth.isDestroyed());
        assertNotNull(api.getAccount("new@example.org"));
        // Home's IP comes from an authorised request, so the token is still sent after sign-up.
        assertTrue(host.runUntil(() -> {
            for (TextView text : findAll(main.getWindow().getDecorView(), TextView.class))
                if ("127.0.0.1".contentEquals(text.getText()))
                    return true;
            return false;
        }, 10000));
    }

    @Test
    public void knownEmailSwitchesToSignInWhereOnlyTheRightPasswordPasses() {
        signUp("known@example.org");
        // The password comes from the server, since sign-up typed none.
        String password = api.passwordOf("known@example.org");

        openAuth();
        type("known@example.org", null);
        click(root(), R.string.auth_button_sign_up);
        // Sign-in mode is recognised by the password field, the second EditText, becoming visible.
        assertTrue(host.runUntil(() -> findAll(root(), EditText.class).get(1).isShown(), 10000));
        assertNotNull(withText(root(), R.string.auth_button_sign_in));
        saveScreen(auth, "sign-in");

        type("known@example.org", "wrong-password");
        click(root(), R.string.auth_button_sign_in);
        // Waits past the progress dialog until a different dialog is the newest and is showing,
        // which must be the error.
        assertTrue(host.runUntil(() -> !(latestDialog() instanceof ProgressDialog) && latestDialog().isShowing(), 10000));
        assertNotNull(withText(latestDialog().getWindow().getDecorView(), R.string.sign_up_error_title));
        latestDialog().dismiss();

        type("known@example.org", password);
        click(root(), R.string.auth_button_sign_in);
        assertTrue(host.next(15000) instanceof MainActivity);
    }

    @Test
    public void emptyEmailFailsAtOnceAndBackSwitchesModeThenCloses() {
        openAuth();
        type("", null);
        click(root(), R.string.auth_button_sign_up);
        Dialog error = latestDialog();
        assertTrue(error.isShowing());
        assertNotNull(withText(error.getWindow().getDecorView(), R.string.sign_up_error_message));
        error.dismiss();

        // Sign-in mode is forced directly, so the back press can be checked without a known
        // account.
        auth.runOnUiThread(() -> ((AuthorizationActivity) auth).showSignInMode());
        // The first back press only returns to sign-up mode; the second finishes the activity.
        auth.onBackPressed();
        assertNotNull(withText(root(), R.string.auth_button_sign_up));
        assertTrue(!auth.isFinishing());
        auth.onBackPressed();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void contactUsOpensTheEmailChooserWithTheSupportBody() {
        openAuth();
        click(root(), R.string.auth_label_contact_us);
        // The chooser carries the send intent in EXTRA_INTENT, so both actions are checked.
        Intent chooser = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith(auth.getString(R.string.auth_email_body_title)));
        // In a fresh app with no account signed in, the body states no subscription.
        assertTrue(body.contains("Has subscription: false"));
    }
}
