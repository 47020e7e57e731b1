/*
 * Navigation contract for MainActivity's screens. attachActivity binds it to an activity and
 * detach unbinds it. The show, open and goBack methods called in between change the fragment or
 * start another activity.
 */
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
    void showSettings();
    void showAbout();
    /** Opens the privacy policy page. */
    void showPrivacyPage();
    /** Opens the terms of use page. */
    void showTermsPage();
    /** Opens the store; a null bundle gives it no arguments. */
    void showStore(Bundle bundle);
    void showServerList();
    void openAuthorization(boolean isFake);
    /**
     * The fragment now shown in the activity's content container.
     */
    Fragment currentFragment();
    void goBack();
    /** Opens the VPN permission screen, which connects once the permission is granted. */
    void openRequestVpn();
    void detach();
}
