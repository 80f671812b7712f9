/*
 * When the dialog's positive button is pressed, clears the old, new and confirm password fields on
 * the password-change activity reached through the host. It then dismisses the dialog. The other
 * buttons keep the default behaviour.
 */
package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class ClearPswDialogCallback extends MaterialDialog.ButtonCallback {

    final ChangePasswordListener host;

    ClearPswDialogCallback(ChangePasswordListener host) {
        this.host = host;
    }

    @Override
    public final void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        host.activity.oldPwdEdit.setText("");
        host.activity.newPwdEdit.setText("");
        host.activity.confirmPwdEdit.setText("");
        materialDialog.dismiss();
    }
}
