/*
 * Callbacks the presenter uses to close the screen and drive web navigation.
 */
package com.brarorio.rusvpo.presentation.webview.view;

public interface WebViewView {

    void close();

    void goBack();

    boolean canGoBack();

    void loadIntentUrl();

}
