/*
 * Screen operations the presenter calls: reading typed credentials, switching steps, and showing
 * progress, errors, navigation and support contact.
 */
package com.brarorio.rusvpo.presentation.auth.activity.view;

public interface AuthorizationActivityView {

    void showProgress(boolean show);

    void showSignUpError(boolean show);

    void closeScreen();
    String getEmail();
    String getPassword();
    void showSignInMode();
    void showSignUpMode();
    void onAuthSuccess();
    void openSupportEmail();
    boolean isFakeFlow();
    void hideKeyboard();
    void toggleKeyboard();

}
