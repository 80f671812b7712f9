/*
 * Handles the two buttons of the call confirmation dialog. Confirming dismisses the dialog and
 * dials the settings contact number, and cancelling only dismisses it.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Dialog;
import android.net.Uri;

import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DialogUtils;

final class CallPhoneDialogCallback implements DialogUtils.DialogCallback {

    final SettingsActivity activity;

    CallPhoneDialogCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        // The number is read from settingsInfo when the user confirms, so settingsInfo must be
        // loaded by then. The tel: prefix turns it into a dial URI.
        ActivityUtils.dial(activity.getBaseContext(), Uri
                .parse("tel:" + activity.settingsInfo.phone));
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
