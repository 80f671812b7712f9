/*
 * Passes the init reply's update verdict to the activity's UpdateDownloader with the given APK
 * URL. A forced update starts a non-cancelable download and an optional update a cancelable one.
 * It needs presenter, which is set in LaunchActivity.onCreate.
 */
package com.fenriren.android.boss.modules.launch;

import com.fenriren.android.boss.modules.launch.download.UpdateListener;

final class LaunchUpdateListener implements UpdateListener {
    final LaunchActivity launchActivity;

    LaunchUpdateListener(final LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public final void onForcedUpdate(final String apkUrl) {
        launchActivity.presenter.startUpdate(true, apkUrl);
    }

    @Override
    public final void onOptionalUpdate(final String apkUrl) {
        launchActivity.presenter.startUpdate(false, apkUrl);
    }
}
