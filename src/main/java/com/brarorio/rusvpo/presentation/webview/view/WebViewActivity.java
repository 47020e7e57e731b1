/*
 * Shows one web page in a full-screen activity. start() puts the URL into the launching intent.
 * onCreate builds a WebViewLayout, installs its toolbar as the action bar, and attaches a
 * presenter to this activity as its WebViewView. Back presses and the toolbar home button go to
 * the presenter, which can answer through close(), goBack(), canGoBack() and loadIntentUrl().
 * onDestroy detaches the presenter and drops both references, so later calls do nothing.
 */
package com.brarorio.rusvpo.presentation.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.webview.presenter.WebViewPresenter;
import com.brarorio.rusvpo.presentation.webview.presenter.WebViewPresenterImpl;
import com.brarorio.rusvpo.utils.Logger;

public class WebViewActivity extends AppCompatActivity implements WebViewView {

    /**
     * A null activity is ignored rather than throwing. The url is stored under the same
     * "param_url" key that loadIntentUrl reads back.
     */
    public static void start(Activity activity, String url) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("param_url", url);

        activity.startActivity(intent);
    }


    private WebViewPresenter presenter;

    private WebViewLayout webViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("WebViewActivity created");

        webViewLayout = new WebViewLayout(this);

        setContentView(webViewLayout);

        setupToolbar();

        presenter = new WebViewPresenterImpl();
        // The presenter is attached last, after the layout and toolbar exist, so any view call it
        // makes during attach finds webViewLayout already set.
        presenter.attachView(this);
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        setSupportActionBar(webViewLayout.getToolbar());

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void goBack() {
        if (webViewLayout != null) {
            webViewLayout.goBack();
        }
    }

    @Override
    public boolean canGoBack() {
        return webViewLayout != null && webViewLayout.canGoBack();
    }

    @Override
    public void loadIntentUrl() {
        // Returns quietly when the intent has no extras, and a null or empty url is skipped too,
        // so nothing is loaded in either case.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        String url = getIntent().getExtras().getString("param_url");
        if (!TextUtils.isEmpty(url) && webViewLayout != null) {
            webViewLayout.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here; the screen only closes
        // when the presenter calls close().
        if (presenter != null) {
            presenter.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is treated exactly like the back key and is consumed by returning
        // true.
        if (item.getItemId() == android.R.id.home) {
            if (presenter != null) {
                presenter.onBackPressed();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.info("WebViewActivity destroyed");

        // The presenter is detached before the fields are cleared; afterwards goBack does nothing
        // and canGoBack returns false because the layout is null.
        if (this.presenter != null) {
            presenter.detachView();
        }

        presenter = null;

        webViewLayout = null;
    }
}
