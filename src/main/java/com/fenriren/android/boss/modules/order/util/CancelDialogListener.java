/*
 * Dialog callback for the cancel-order confirmation. Either button closes the dialog, and only
 * confirm forwards to the caller's OnConfirmListener, which may be null.
 */
package com.fenriren.android.boss.modules.order.util;

import android.app.Dialog;

import com.fenriren.android.boss.modules.order.callback.OnConfirmListener;
import com.fenriren.android.boss.utils.DialogUtils;

final class CancelDialogListener implements DialogUtils.DialogCallback {

    final OnConfirmListener callback;
    final String b2bCode;

    CancelDialogListener(final OnConfirmListener callback, final String b2bCode) {
        this.callback = callback;
        this.b2bCode = b2bCode;
    }

    @Override
    public void onConfirm(final Dialog dialog) {
        // Dismissed before the callback runs, so the dialog is closed whatever the callback does.
        dialog.dismiss();

        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onCancel(final Dialog dialog) {
        dialog.dismiss();
    }
}
