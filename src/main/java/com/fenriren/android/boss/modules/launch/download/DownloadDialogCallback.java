package com.fenriren.android.boss.modules.launch.download;

import android.app.Dialog;

import com.fenriren.android.boss.modules.launch.controler.SplashRouter;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;

/**
 * Handles the buttons of the retry dialog shown after a failed or stalled download.
 */
final class DownloadDialogCallback implements DialogUtils.DialogCallback {
    final UpdateDownloader.ProgressHandler handler;

    DownloadDialogCallback(final UpdateDownloader.ProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(final Dialog dialog) {
        dialog.dismiss();
        // Declining a forced update closes every activity; declining an optional one drops the
        // download and continues launch routing, as Back on the progress dialog does.
        if (handler.outer.forceUpdate) {
            ActivityStack.getInstance().finishAll();
        } else {
            handler.outer.downloadManager.remove(handler.outer.downloadId);
            SplashRouter.routeToGuideOrNext(handler.outer.activity);
        }
    }

    @Override
    public final void onConfirm(final Dialog dialog) {
        dialog.dismiss();
        // Retry drops the stalled download and restarts with the same URL and mode; the listeners
        // set up in startUpdate stay registered.
        handler.outer.downloadManager.remove(handler.outer.downloadId);
        handler.outer.downloadApk(handler.outer.forceUpdate, handler.outer.apkUrl);
    }
}
