/*
 * Presenter contract of the about screen over an AboutView. Each method handles one user action:
 * onLoggingToggled receives the new switch state and onCopyClick a device id.
 */
package com.brarorio.rusvpo.presentation.about.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.about.view.AboutView;

/**
 * The about screen's buttons and its hidden logging dialog forward to these.
 */
public interface ScreenModel extends Presenter<AboutView> {
    void onNavigateBack();
    void onPrivacyClick();
    void onTermsClick();
    void onSubscriptionsClick();
    void onHiddenClick();
    void onLoggingToggled(boolean isEnable);
    void onCopyClick(String deviceId);
    void onCancelClick();
}
