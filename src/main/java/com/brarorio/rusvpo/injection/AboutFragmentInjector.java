/*
 * Fills an AboutFragment's members; MainSubcomponentFactory creates one from a PresenterModule.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.about.view.AboutFragment;

public interface AboutFragmentInjector {
    void inject(AboutFragment fragment);
}
