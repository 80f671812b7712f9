package com.fenriren.android.boss.modules.settings;

/**
 * Dismiss
 */
final class DismissAndNotifyCallback extends com.afollestad.materialdialogs.f.b_2 {
    final SettingsModifyphoneFragment$10 outer;

    DismissAndNotifyCallback(SettingsModifyphoneFragment$10 outer) {
        this.outer = outer;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.f dialog) {
        super.a(dialog);
        dialog.dismiss();
        // After onDetach the listener is null. The dialog is then dismissed without closing the
        // activity.
        if (outer.fragment.listener != null) {
            outer.fragment.listener.onClose();
        }
    }

    @Override
    public final void b(com.afollestad.materialdialogs.f dialog) {
        super.b(dialog);
        a(dialog);
    }
}
