/*
 * Opens each download link the WebView reports as a view intent, so the download is left to
 * whichever app handles the URL.
 */
package com.fenriren.android.boss.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link from the page to an outside app (the browser or a download manager).
 */
final class DownloadClient implements DownloadListener {
    final BaseWebActivity activity;

    DownloadClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // User agent, content disposition, mime type and length are dropped; only the URL goes
        // into the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // If no app can handle the link, ActivityNotFoundException is caught and printed, and
            // the page keeps running.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
