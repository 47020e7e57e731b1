package com.brarorio.rusvpo.presentation.webview.presenter;

import com.brarorio.rusvpo.presentation.Presenter;
import com.brarorio.rusvpo.presentation.webview.view.WebViewView;

/**
 * Presenter for the web page screen. onBackPressed goes back a page or closes the screen.
 */
public interface WebViewPresenter extends Presenter<WebViewView>{

    void onBackPressed();
}
