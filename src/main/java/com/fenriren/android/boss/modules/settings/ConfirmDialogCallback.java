package com.fenriren.android.boss.modules.settings;

/**
 * Closes the same-number warning. Both callbacks only dismiss the dialog.
 */
final class ConfirmDialogCallback extends com.afollestad.materialdialogs.f.b_2 {
    final ModifyPhoneFragment fragment;

    ConfirmDialogCallback(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.f dialog) {
        super.a(dialog);
        dialog.dismiss();
    }

    @Override
    public final void b(com.afollestad.materialdialogs.f dialog) {
        super.b(dialog);
        a(dialog);
    }
}
