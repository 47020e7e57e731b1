/*
 * Declares the calls a main-screen presenter takes: an account refresh, a trial flag, and one
 * entry per drawer or card action, on top of the view attach and detach from Presenter.
 */
package com.brarorio.rusvpo.presentation.main.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.main.view.MainView;

/**
 * The drawer's items and the main screen's account card forward to these.
 */
public interface MainPresenter extends Presenter<MainView> {
    void onTrialChanged(boolean trial);
    void refresh();
    void onSettingsClick();
    void onHelpClick();
    void onAboutClick();
    void onLoginClick();
    void onLogoutClick();
    void onPremiumClick();
}
