/*
 * Deferred page load posted by BaseWebActivity after a state restore; it checks webView again when
 * it runs, then loads the saved URL.
 */
package com.fenriren.android.boss.base;

final class LoadUrlRunnable implements Runnable {
    final BaseWebActivity activity;
    final String url;

    LoadUrlRunnable(BaseWebActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        if (this.activity.webView != null) {
            this.activity.webView.loadUrl(this.url);
        }
    }
}
