/*
 * Opens the system settings screen with the loaded settingsInfo passed as a serializable extra.
 * This happens only when the network type is not "disconnect". Otherwise a network-error toast is
 * shown.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SettingSystemClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    SettingSystemClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Null-safe, because the constant is on the left. Any type other than "disconnect" counts
        // as connected.
        if ("disconnect".equals(NetworkUtil.getNetworkType(activity))) {
            ToastUtils.show(activity, "网络异常，请检查网络是否畅通！", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(activity, SettingSystemActivity_.class);
            Bundle bundle = new Bundle();
            // The key "settingInfoEntity" must match the key the target activity reads.
            // settingsInfo is put into the bundle as it is at click time, so it may be null if
            // loading has not finished.
            bundle.putSerializable("settingInfoEntity", activity.settingsInfo);
            intent.putExtras(bundle);
            // systemItem is the transition's start view.
            ActivityExitUtils.startActivityWithTransition(activity,
                    activity.systemItem, activity.getResources()
                            .getString(R.string.transition_setting_system), intent);
        }
    }
}
