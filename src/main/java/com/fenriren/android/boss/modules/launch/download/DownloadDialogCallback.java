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
    public final void onNegative(final Dialog dialog) {
        dialog.dismiss();
        // Declining a forced update closes every activity; declining an optional one drops the
        // download and moves on to login or main.
        if (handler.outer.forceUpdate) {
            ActivityStack.getInstance().finishAll();
        } else {
            handler.outer.downloadManager.remove(handler.outer.downloadId);
            SplashRouter.routeToLoginOrMain(handler.outer.activity);
        }
    }

    @Override
    public final void onPositive(final Dialog dialog) {
        dialog.dismiss();
        // Retry restarts with the same URL and mode; the listeners set up in startUpdate stay
        // registered.
        handler.outer.downloadApk(handler.outer.forceUpdate, handler.outer.apkUrl);
    }
}
