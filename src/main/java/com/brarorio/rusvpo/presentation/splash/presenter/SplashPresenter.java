/*
 * Declares the splash presenter's calls: starting the animation, reacting to its end, and the two
 * choices after a registration error.
 */
package com.brarorio.rusvpo.presentation.splash.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.splash.view.SplashView;

public interface SplashPresenter extends Presenter<SplashView> {
    void startAnimation();
    void onAnimationEnd();
    void retryRegistration();
    void skipToAuthorization();
}
