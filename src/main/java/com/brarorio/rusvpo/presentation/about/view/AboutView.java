/*
 * Callbacks the About presenter drives: navigation, opening pages, the logging dialog, clipboard
 * copy and toasts.
 */
package com.brarorio.rusvpo.presentation.about.view;

public interface AboutView {
    void openPrivacy();

    void openTerms();

    void openSubscriptions();

    void copyToClipboard(String deviceId);

    void navigateBack();

    void dismissDialog();

    void showToast(String message);

    void showLoggingDialog(boolean isEnabledLogging);
}
