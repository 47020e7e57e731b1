/*
 * Fills a MainActivity's members; created through
 * MainSubcomponentFactory.createMainActivityInjector.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
