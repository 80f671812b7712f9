/*
 * Answers the logout confirmation dialog. Confirm dismisses it and starts
 * AccountSettingsActivity.logout; cancel only dismisses it.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Dialog;

import com.fenriren.android.boss.utils.DialogUtils;

final class LogoutConfirmCallback implements DialogUtils.DialogCallback {
    final AccountSettingsActivity activity;

    LogoutConfirmCallback(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Dialog dlg) {
        // Dismissed first, so the confirm dialog is gone before logout shows its loading dialog.
        dlg.dismiss();
        AccountSettingsActivity.logout(activity);
    }

    @Override
    public final void onCancel(Dialog dlg) {
        dlg.dismiss();
    }
}
