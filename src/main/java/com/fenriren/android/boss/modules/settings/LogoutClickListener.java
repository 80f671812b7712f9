/*
 * Shows a logout confirmation dialog when the bound view is clicked. No request is sent until the
 * user confirms through LogoutConfirmCallback.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class LogoutClickListener implements View.OnClickListener {
    final SettingAccountActivity_ activity;

    LogoutClickListener(SettingAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View logout) {
        NBSEventTrace.onClickEvent(logout);
        DialogUtils.showConfirmDialog(activity, "", "确认退出当前账号？", new LogoutConfirmCallback(activity));
    }

}
