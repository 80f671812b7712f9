/*
 * Confirm-dialog callback for the price screen. Confirming dismisses the dialog and saves the
 * edited prices; cancelling only dismisses it and leaves the edits on screen.
 */
package com.fenriren.android.boss.modules.order;

import android.app.Dialog;

import com.fenriren.android.boss.utils.DialogUtils;

final class PriceDialogListener implements DialogUtils.DialogCallback {
    final OrderUpdatePriceActivity activity;

    PriceDialogListener(OrderUpdatePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        activity.savePrice();
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
