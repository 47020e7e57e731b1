package com.brarorio.rusvpo.presentation.main.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarorio.rusvpo.presentation.main.view.MainActivity;

/**
 * Moves between the screens that MainActivity hosts. One instance is shared by the activity and
 * its fragments while they live.
 */
public interface MainNavigator {
    void attachActivity(MainActivity activity);
    void ensureHomeFragment();
    void showHome();
    /** Opens the settings screen. */
    void showAbout();
    /** Opens the about screen. */
    void showSettings();
    /** Opens the privacy policy page. */
    void showLegalPage();
    /** Opens the terms of use page. */
    void showPrivacyPage();
    /** Opens the store; a null bundle gives it no arguments. */
    void showDashboard(Bundle bundle);
    /** Opens the server list. */
    void showTrialScreen();
    void openAuthorization(boolean isFake);
    Fragment currentFragment();
    void goBack();
    /** Opens the VPN permission screen, which connects once the permission is granted. */
    void openRequestVpn();
    void detach();
}
