/*
 * Handles both buttons of a confirm dialog by dismissing it. GetCodeClickListener uses it when the
 * new number equals the old one.
 */
package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final ModifyPhoneFragment fragment;

    ConfirmDialogCallback(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The positive button goes through onNegative, so both buttons behave the same.
        onNegative(dialog);
    }
}
