/*
 * Toggles kill switch, auto-connect and the last-used server option, checks that each lands in the
 * default SharedPreferences under its SettingsRepository key, and then reopens settings to check
 * that the controls show the stored values. The controls are read by their position among the
 * CompoundButtons of the fragment view, so adding or reordering one changes what each index
 * checks.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment;

import org.junit.Test;

import java.util.List;

/** J6: settings are kept in the preferences and shown again. */
public class SettingsTest extends AppTestCase {

    @Test
    public void killSwitchAutoConnectAndServerChoiceAreKeptAndShownOnReopen() {
        MainActivity main = launchMain();
        View root = main.getWindow().getDecorView();
        tapMenu(main, R.id.menu_item_settings);
        assertTrue(top(main) instanceof SettingsFragment);
        List<CompoundButton> controls = findAll(top(main).getView(), CompoundButton.class);
        assertFalse(controls.get(0).isChecked());
        assertFalse(controls.get(1).isChecked());
        // Controls 2 and 3 act as a pair: at first 3 is checked, and after the last-used click 2
        // is checked and 3 is not.
        assertTrue(controls.get(3).isChecked());

        click(root, R.string.settings_killswitch_label);
        click(root, R.string.settings_autoconnect_label);
        click(root, R.string.settings_msg_box_last_used);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertTrue(prefs.getBoolean("SettingsRepository.KILLSWITCH", false));
        assertTrue(prefs.getBoolean("SettingsRepository.AUTOCONNECT", false));
        // The default of 1 makes a missing key fail; 0 is what the last-used option stores.
        assertEquals(0, prefs.getInt("SettingsRepository.SERVER", 1));

        main.onBackPressed();
        host.run(500);
        // Back and reopen build a new fragment, so the checks below come only from the stored
        // preferences.
        tapMenu(main, R.id.menu_item_settings);
        controls = findAll(top(main).getView(), CompoundButton.class);
        saveScreen(main, "settings");
        assertTrue(controls.get(0).isChecked());
        assertTrue(controls.get(1).isChecked());
        assertTrue(controls.get(2).isChecked());
        assertFalse(controls.get(3).isChecked());
    }
}
