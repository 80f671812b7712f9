package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissDialogCallback extends MaterialDialog.ButtonCallback {
    final ModifyPhoneSubmitListener outer;

    DismissDialogCallback(ModifyPhoneSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // This repeats onNegative after its own superclass call, so both paths just dismiss the dialog.
        onNegative(dialog);
    }
}
