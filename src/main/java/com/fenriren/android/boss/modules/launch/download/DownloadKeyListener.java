/*
 * Key listener for the progress dialog that consumes no keys. Returning false leaves Back to the
 * dialog's own cancel behavior, which depends on forceUpdate.
 */
package com.fenriren.android.boss.modules.launch.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadKeyListener implements DialogInterface.OnKeyListener {
    final UpdateDownloader updateDownloader;

    DownloadKeyListener(final UpdateDownloader updateDownloader) {
        this.updateDownloader = updateDownloader;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return false;
    }
}
