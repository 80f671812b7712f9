/*
 * Cancel listener that is attached only to the progress dialog of an optional update. On cancel it
 * removes the queued download and continues normal launch routing through SplashRouter.
 */
package com.fenriren.android.boss.modules.launch.download;

import android.content.DialogInterface;

import com.fenriren.android.boss.modules.launch.controler.SplashRouter;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDownloader downloader;

    DownloadCancelListener(final UpdateDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        downloader.downloadManager.remove(downloader.downloadId);
        SplashRouter.routeToGuideOrNext(downloader.activity);
    }
}
