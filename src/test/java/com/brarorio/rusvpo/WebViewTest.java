/*
 * Tests the web page screen by opening WebViewActivity with a URL extra through the shared test
 * host. The WebView must load exactly that URL and stay hidden behind the progress bar until its
 * WebViewClient reports the page finished. After that the test saves a screenshot. It then checks
 * that back moves through the WebView's history while there is any, and finishes the activity once
 * there is none.
 */
package com.brarorio.rusvpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.brarorio.rusvpo.presentation.webview.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** J9: the web page screen. */
public class WebViewTest extends AppTestCase {

    @Test
    public void loadsItsUrlShowsProgressUntilTheFirstPageAndBackGoesBackThenCloses() {
        Intent intent = new Intent(VpnApplication.getInstance(), WebViewActivity.class)
                .putExtra("param_url", "https://service.example/en/terms");
        Activity page = host.open(intent);
        WebView web = findAll(page.getWindow().getDecorView(), WebView.class).get(0);
        ProgressBar progress = findAll(page.getWindow().getDecorView(), ProgressBar.class).get(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://service.example/en/terms", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // The shadow WebView loads nothing, so the test calls onPageFinished itself on the client
        // the activity registered, and that call alone must swap the two visibilities.
        shadow.getWebViewClient().onPageFinished(web, "https://service.example/en/terms");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        saveScreen(page, "web-page");

        // setCanGoBack sets what canGoBack answers: with true the first back press is spent on one
        // goBack and the activity stays, and with false the second press falls through to
        // finishing.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
