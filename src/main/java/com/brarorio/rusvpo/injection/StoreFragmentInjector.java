/*
 * Fills a StoreFragment's members; MainSubcomponentFactory creates one from a SettingsModule.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.store.view.StoreFragment;

public interface StoreFragmentInjector {
    void inject(StoreFragment storeFragment);
}
