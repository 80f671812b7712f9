package com.fenriren.android.boss.modules.settings;

final class DismissDialogCallback extends com.afollestad.materialdialogs.f.b_2 {
    final SettingsModifyphoneFragment$10 outer;

    DismissDialogCallback(SettingsModifyphoneFragment$10 outer) {
        this.outer = outer;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.f dialog) {
        super.a(dialog);
        dialog.dismiss();
    }

    @Override
    public final void b(com.afollestad.materialdialogs.f dialog) {
        super.b(dialog);
        // b repeats a after its own superclass call, so both paths just dismiss the dialog.
        a(dialog);
    }
}
