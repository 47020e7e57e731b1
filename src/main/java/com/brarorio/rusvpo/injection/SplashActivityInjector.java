/*
 * Fills a SplashActivity's members; returned by RootComponent.createSplashSubcomponent for a
 * SplashModule.
 */
package com.brarorio.rusvpo.injection;

import com.brarorio.rusvpo.presentation.splash.view.SplashActivity;

public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}
