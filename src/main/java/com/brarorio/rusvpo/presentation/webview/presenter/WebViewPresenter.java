package com.brarorio.rusvpo.presentation.webview.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.webview.view.WebViewView;

/**
 * Presenter for the web page screen. openPage handles back navigation.
 */
public interface WebViewPresenter extends Presenter<WebViewView>{

    void openPage();
}
