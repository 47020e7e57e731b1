/*
 * Web page presenter: an attached view that is not null is told to load its intent's URL, and back
 * presses step back a page or close the screen.
 */
package com.brarorio.rusvpo.presentation.webview.presenter;

import com.brarorio.rusvpo.presentation.webview.view.WebViewView;

public class WebViewPresenterImpl implements WebViewPresenter {

    private WebViewView view;

    @Override
    public void attachView(WebViewView view) {

        this.view = view;
        if (this.view!=null)
            this.view.loadIntentUrl();
    }

    @Override
    public void onBackPressed() {

        // After detachView, back presses are ignored.
        if (view !=null){
            if (view.canGoBack()) view.goBack();
            else view.close();
        }
    }

    @Override
    public void detachView() {

        view = null;
    }
}
