/*
 * Tests the about screen opened from the drawer: its version text and its privacy, terms and
 * subscriptions buttons. Then it opens a hidden dialog by tapping the header ten times. The
 * dialog's switch is checked against the stored preference and against Logger output caught by
 * ShadowLog, and its copy button against the clipboard.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.presentation.about.view.AboutFragment;
import com.brarorio.rusvpo.presentation.helpers.TermsUrls;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.store.view.StoreFragment;
import com.brarorio.rusvpo.presentation.webview.view.WebViewActivity;
import com.brarorio.rusvpo.utils.Logger;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** J7: the about screen and its hidden logging dialog. */
public class AboutTest extends AppTestCase {

    private MainActivity main;

    /**
     * Each test starts from a fresh launch, and main is set here before any test step reads it.
     */
    private View openAbout() {
        main = launchMain();
        tapMenu(main, R.id.menu_item_about);
        assertTrue(top(main) instanceof AboutFragment);
        return top(main).getView();
    }

    @Test
    public void showsTheVersionAndOpensPrivacyTermsAndSubscriptions() {
        View about = openAbout();
        // The version text is found by its formatted string with "1.0", so the test build's
        // version name must be that.
        assertNotNull(shown(about, main.getString(R.string.about_text_version_name, "1.0")));
        saveScreen(main, "about");

        click(about, R.string.about_button_privacy);
        // Started activities are recorded rather than run, and getNextStartedActivity takes them
        // in order, so the terms check below reads the second intent.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TermsUrls.getPolicyUrl(), page.getStringExtra("param_url"));
        click(about, R.string.about_button_terms);
        assertEquals(TermsUrls.getTermsUrl(), shadowOf(main).getNextStartedActivity().getStringExtra("param_url"));

        click(about, R.string.about_button_subscriptions);
        host.run(500);
        assertTrue(top(main) instanceof StoreFragment);
    }

    @Test
    public void tenTapsOpenTheLoggingDialogWhoseSwitchIsKeptAndWhoseCopyFillsTheClipboard() {
        View about = openAbout();
        // The first RelativeLayout in layout order is taken as the header that counts taps.
        View header = findAll(about, RelativeLayout.class).get(0);
        Dialog before = latestDialog();
        // Nine taps must leave the latest dialog unchanged, so the dialog opens exactly on the
        // tenth.
        for (int i = 0; i < 9; i++)
            header.performClick();
        assertEquals(before, latestDialog());
        header.performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        SwitchCompat logging = findAll(dialog.getWindow().getDecorView(), SwitchCompat.class).get(0);
        // In a new app the switch starts off.
        assertFalse(logging.isChecked());
        logging.setChecked(true);
        // Turning the switch on must store the preference at once, under this key in the default
        // shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("SettingsRepository.ENABLE", false));
        // Clearing ShadowLog first makes get(0) the message logged here rather than earlier output
        // under the same tag.
        ShadowLog.clear();
        Logger.info("now on");
        assertEquals("now on", ShadowLog.getLogsForTag("RusVpn").get(0).msg);
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("RusVpn").get(0).type);

        // The device id is whichever text view matches the pattern; get throws if none does, which
        // fails the test.
        String deviceId = findAll(dialog.getWindow().getDecorView(), android.widget.TextView.class).stream()
                .map(view -> view.getText().toString()).filter(text -> text.matches("[kir]{15}")).findFirst().get();
        clickText(dialog.getWindow().getDecorView(), "COPY");
        // COPY must also close the dialog.
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Ten more taps reopen the dialog. Its switch must show the stored value, and switching it
        // off must stop Logger output at once.
        for (int i = 0; i < 10; i++)
            header.performClick();
        logging = findAll(latestDialog().getWindow().getDecorView(), SwitchCompat.class).get(0);
        assertTrue(logging.isChecked());
        logging.setChecked(false);
        ShadowLog.clear();
        Logger.info("now off");
        assertTrue(ShadowLog.getLogsForTag("RusVpn").isEmpty());
    }
}
