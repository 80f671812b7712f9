package com.fenriren.android.boss.modules.login;

import android.app.Dialog;

import com.fenriren.android.boss.utils.DialogUtils;

/**
 * Used for the server message dialog, which passes null as the negative label. onCancel is
 * therefore left empty.
 */
final class DismissDialogListener implements DialogUtils.DialogCallback {
    final LoginActivityBase activity;

    DismissDialogListener(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onCancel(Dialog dialog) {
    }
}
