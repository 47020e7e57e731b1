/*
 * Builds, in code, a screen with a centered progress spinner, a WebView with JavaScript enabled,
 * and a toolbar inside an app bar, all stacked in one RelativeLayout. ProgressWebViewClient hides
 * the WebView and shows the spinner until a page finishes. A WebChromeClient copies each page's
 * title and current URL into the toolbar. The activity calls loadUrl, canGoBack and goBack and
 * takes the toolbar as its action bar. Once the layout leaves the window, the WebView is destroyed
 * and those methods quietly do nothing.
 */
package com.brarorio.rusvpo.presentation.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;
import com.brarorio.rusvpo.presentation.webview.view.client.ProgressWebViewClient;

public class WebViewLayout extends RelativeLayout {
    private WebView webView;
    private Toolbar toolbar;

    private ProgressWebViewClient webViewClient;
    private ProgressBar progressBar;

    public WebViewLayout(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        progressBar = new ProgressBar(getContext());
        // The indeterminate spinner is tinted with grey_4 and sized as a 70 dp square, converted
        // to pixels.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_4), PorterDuff.Mode.MULTIPLY);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(DpConverter.dpToPx(70), DpConverter.dpToPx(70));
        progressBarParams.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressBarParams);
        addView(progressBar);

        // The WebView must exist before the client is built, because the client's constructor
        // hides it and shows the spinner.
        webView = new WebView(getContext());
        webView.setWebViewClient(webViewClient = new ProgressWebViewClient(progressBar, webView));
        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // toolbar is only assigned further down in initViews, but this callback fires
                // after a page loads, by which point it is set.
                toolbar.setTitle(title);
                toolbar.setSubtitle(webView.getUrl());
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children added later draw on top, so the app bar added after the WebView would cover its
        // top edge; a top margin of one toolbar height keeps the page below it.
        webViewParams.topMargin = ScreenUtils.getToolbarHeight();
        webView.setLayoutParams(webViewParams);
        addView(webView);

        AppBarLayout appBarLayout = new AppBarLayout(getContext());
        appBarLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(appBarLayout);

        toolbar = new Toolbar(getContext());
        toolbar.setId(android.R.id.toggle);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navy_blue));
        AppBarLayout.LayoutParams toolbarParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(toolbarParams);
        appBarLayout.addView(toolbar);
    }

    public final void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }

        if (toolbar != null) {
            // Shows the requested url at once; the chrome client later replaces it with
            // webView.getUrl() when the title arrives, which can differ after a redirect.
            toolbar.setSubtitle(url);
        }
    }

    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The WebView is destroyed and the client's spinner reference is released here, so the
        // layout cannot be reused after detaching; the null checks in the public methods turn
        // later calls into no-ops.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;

        toolbar = null;

        if (webViewClient != null) {
            webViewClient.release();
        }
        this.webViewClient = null;
    }
}
