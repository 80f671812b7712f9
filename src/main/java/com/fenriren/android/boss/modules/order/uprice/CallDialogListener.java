/*
 * Handles the two buttons of the call dialog opened by CallClickListener: both dismiss the dialog,
 * and confirm then dials a tel: URI built from the order's mobile number.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.app.Dialog;
import android.net.Uri;

import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DialogUtils;

final class CallDialogListener implements DialogUtils.DialogCallback {

    final CallClickListener callClickListener;

    CallDialogListener(CallClickListener callClickListener) {
        this.callClickListener = callClickListener;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        // The number is read again here at confirm time, so it is whatever orderEntity holds when
        // the user taps the dial button.
        ActivityUtils.dial(
                callClickListener.adapter.activity,
                Uri.parse("tel:" + callClickListener.adapter.orderEntity.order_info.mobile));
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
