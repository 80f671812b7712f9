/*
 * Shows a confirm dialog with the settings contact number when the row is tapped. The dialog
 * offers dial and cancel, and its CallPhoneDialogCallback dials on confirm.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ContactPhoneClickListener implements View.OnClickListener {

    final SettingsActivity_ activity;

    ContactPhoneClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The title is empty. settingsInfo is read at this point, so it must already be loaded.
        DialogUtils.showConfirmDialog(activity, "", "联系电话：" + activity.settingsInfo.phone, "拨打", "取消",
                new CallPhoneDialogCallback(activity)
        );
    }
}
