/*
 * When the positive button is pressed, dismisses the dialog and closes every activity except login
 * through the shared activity stack. It then starts the login screen from the host's activity.
 */
package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriren.android.boss.modules.login.LoginActivity_;
import com.fenriren.android.boss.utils.activity.ActivityStack;

final class LogoutDialogCallback extends MaterialDialog.ButtonCallback {

    final ChangePasswordListener host;

    LogoutDialogCallback(ChangePasswordListener host) {
        this.host = host;
    }

    @Override
    public final void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        materialDialog.dismiss();
        ActivityStack.getInstance().finishAllExceptLogin();
        // The host's activity is used as the launch context.
        LoginActivity_.intent(host.activity).start();
    }
}
