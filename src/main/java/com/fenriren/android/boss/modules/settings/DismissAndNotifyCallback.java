/*
 * Completes a phone-change success dialog: either button dismisses it and then asks the fragment's
 * host to close.
 */
package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dismisses the success dialog, then asks the host to close the screen.
 */
final class DismissAndNotifyCallback extends MaterialDialog.ButtonCallback {
    final ModifyPhoneSubmitListener outer;

    DismissAndNotifyCallback(ModifyPhoneSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
        // The listener is reached through ModifyPhoneSubmitListener's outer field; it is null once
        // the fragment is detached, and then the dialog closes but the screen stays.
        if (outer.outer.listener != null) {
            outer.outer.listener.onClose();
        }
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Routing the positive button through onNegative gives both buttons the same close
        // behaviour.
        onNegative(dialog);
    }
}
