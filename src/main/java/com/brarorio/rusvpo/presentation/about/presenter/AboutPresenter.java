/*
 * Turns About screen actions into calls on the attached AboutView. Button and back taps pass
 * straight through, header taps are counted toward the logging dialog, and that dialog's toggle,
 * copy and cancel actions return here. attachView must come first, and detachView drops the view
 * and releases the settings.
 */
package com.brarorio.rusvpo.presentation.about.presenter;

import com.brarorio.rusvpo.presentation.about.view.AboutView;
import com.brarorio.rusvpo.presenter.switcher.SwitchContract;

public class AboutPresenter implements ScreenModel {
    private AboutView view;
    /**
     * Not reset by detachView, so a count in progress carries over if this instance is attached
     * again.
     */
    private int hiddenClickCount = 0;
    private SwitchContract loggingSettings;

    /**
     * The logging settings are owned here until detachView releases them.
     */
    public AboutPresenter(SwitchContract loggingSettings) {
        this.loggingSettings = loggingSettings;
    }

    @Override
    public void attachView(AboutView view) {
        this.view = view;
    }

    @Override
    public void onNavigateBack() {
        view.navigateBack();
    }

    @Override
    public void onPrivacyClick() {
        if (view != null) {
            view.openPrivacy();
        }
    }

    @Override
    public void onTermsClick() {
        if (view != null) {
            view.openTerms();
        }
    }

    @Override
    public void onSubscriptionsClick() {
        if (view != null) {
            view.openSubscriptions();
        }
    }

    @Override
    public void onHiddenClick() {
        // every tenth tap on the header opens the logging dialog
        hiddenClickCount++;
        // Taps one to nine only raise the count; the tenth makes it 10, shows the dialog and
        // starts the count over at 0.
        if (hiddenClickCount >= 10) {
            boolean isEnabledLogging = loggingSettings.isActive();
            view.showLoggingDialog(isEnabledLogging);
            hiddenClickCount = 0;
        }
    }

    /**
     * Logger and the stored logging flag both take the same value.
     */
    @Override
    public void onLoggingToggled(boolean isEnable) {
        loggingSettings.applyLogging(isEnable);
        loggingSettings.setActive(isEnable);
        view.showToast(isEnable ? "Enabled" : "Disabled");
    }

    @Override
    public void onCopyClick(String deviceId) {
        // deviceId is the string the dialog was built with, so the copied text matches what the
        // dialog shows.
        view.copyToClipboard(deviceId);
        view.dismissDialog();
        view.showToast("Copied to clipboard");
    }

    @Override
    public void onCancelClick() {
        view.dismissDialog();
    }

    @Override
    public void detachView() {
        view = null;
        // The null check lets a repeated detachView pass, since the first call leaves the field
        // null.
        if (loggingSettings != null) loggingSettings.release();
        loggingSettings = null;
    }
}
