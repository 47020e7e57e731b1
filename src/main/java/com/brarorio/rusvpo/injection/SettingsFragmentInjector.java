/*
 * Fills a SettingsFragment's members; MainSubcomponentFactory creates one from an
 * InteractorModule.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.settings.view.SettingsFragment;

public interface SettingsFragmentInjector {
    void inject(SettingsFragment settingsFragment);
}
