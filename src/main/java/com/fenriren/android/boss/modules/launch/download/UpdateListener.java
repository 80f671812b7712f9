/*
 * Callback for an update check, giving the APK URL for each case.
 */
package com.fenriren.android.boss.modules.launch.download;

public interface UpdateListener {
    void onOptionalUpdate(final String apkUrl);

    void onForcedUpdate(final String apkUrl);
}
