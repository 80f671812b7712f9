package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class ClearPswDialogCallback extends MaterialDialog.ButtonCallback {

    final SettingPswActivity$5 host;

    ClearPswDialogCallback(SettingPswActivity$5 host) {
        this.host = host;
    }

    @Override
    public final void b(MaterialDialog mateiralDialog) {
        super.b(mateiralDialog);
        // Clears all three password fields before the dialog is dismissed, so the form starts
        // empty again.
        host.this$0.oldPwdEdit.setText("");
        host.this$0.newPwdEdit.setText("");
        host.this$0.confirmPwdEdit.setText("");
        mateiralDialog.dismiss();
    }
}
