/*
 * Keeps link navigation inside the activity's WebView and mirrors page state back to
 * BaseWebActivity. Each page start records the URL and shows the progress bar; each finish records
 * the final URL and hides the bar.
 */
package com.fenriren.android.boss.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageClient extends WebViewClient {
    final BaseWebActivity activity;

    PageClient(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.url = url;
        this.activity.hideProgressBar();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.url = url;
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps each clicked link in this WebView rather
        // than passing it to another app.
        activity.webView.loadUrl(url);
        return true;
    }
}
