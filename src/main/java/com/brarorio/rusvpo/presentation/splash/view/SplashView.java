/*
 * Actions the splash presenter asks of its screen: routing, animation, error dialog.
 */
package com.brarorio.rusvpo.presentation.splash.view;

public interface SplashView {
    void openAuthorization();
    void openMain(final Boolean isFirstTimeLogin);
    void startAnimation();
    void showRegistrationError();
}
