/*
 * Reacts to update-check results. An optional update starts through the activity's update
 * presenter with the given APK URL. A forced update does nothing here.
 */
package com.fenriren.android.boss.modules.settings;

import com.fenriren.android.boss.modules.launch.download.UpdateListener;

final class SettingsUpdateListener implements UpdateListener{

    final SettingsActivity activity;

    SettingsUpdateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onForcedUpdate(String apkUrl) {
    }

    @Override
    public final void onOptionalUpdate(String apkUrl) {
        // updatePresenter must be set, since it is dereferenced directly.
        activity.updatePresenter.startUpdate(false, apkUrl);
    }
}
