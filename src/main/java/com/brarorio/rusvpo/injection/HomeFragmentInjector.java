/*
 * Fills a HomeFragment's members; MainSubcomponentFactory creates one per HomeModule.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.home.view.HomeFragment;

public interface HomeFragmentInjector {
    void inject(HomeFragment homeFragment);
}
