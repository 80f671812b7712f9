/*
 * Opens account settings with a transition from the account row. This happens only when
 * NetworkUtil does not report the network type "disconnect". Otherwise a network-error toast is
 * shown and nothing opens.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SettingAccountClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    SettingAccountClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The constant is on the left of equals, so a null network type counts as connected and
        // does not throw. Only the exact string "disconnect" blocks navigation.
        if ("disconnect".equals(NetworkUtil.getNetworkType(activity))) {
            ToastUtils.show(activity, "网络异常，请检查网络是否畅通！", Toast.LENGTH_SHORT);
        } else {
            // The intent comes from the generated builder's intent field.
            Intent intent = SettingAccountActivity_.intent(activity).intent;
            // accountItem is the start view, and the transition name comes from a string resource.
            ActivityExitUtils.startActivityWithTransition(activity,
                    activity.accountItem, activity.getResources()
                            .getString(R.string.transition_setting_account), intent);
        }
    }
}
