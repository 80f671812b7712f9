/*
 * Opens the system Wi-Fi settings screen through the platform's WIFI_SETTINGS action when tapped.
 * It records the click first.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class WifiSettingsClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    WifiSettingsClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Passes no start view and an empty transition name, because this screen belongs to the
        // platform.
        ActivityExitUtils.startActivityWithTransition(activity, null, "", new Intent("android.settings.WIFI_SETTINGS"));
    }
}
