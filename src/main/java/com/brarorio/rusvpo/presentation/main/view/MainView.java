/*
 * Lists what the presenter can ask of the main screen: account display, fake-mode and label
 * visibility, drawer and navigation control, the trial dialog, the store and the support email.
 */
package com.brarorio.rusvpo.presentation.main.view;

import com.brarorio.rusvpo.data.account.model.Account;

/**
 * Screen operations driven by MainPresenterImpl. MainActivity implements them through its drawer
 * and navigator.
 */
public interface MainView {

    void showAccount(Account account);

    void sendSupportEmail(boolean hasSubscription, String email);

    void setFakeMode(boolean fake);

    void setPremiumButtonVisible(boolean visible);

    void setAccountLabelsVisible(boolean visible);

    void updateNavigation();

    void onSettingsClicked();

    void openAuthorizationScreen(boolean fake);

    void onAboutClicked();

    void toggleDrawer();

    void showTrialDialog();

    void showStore();
}
