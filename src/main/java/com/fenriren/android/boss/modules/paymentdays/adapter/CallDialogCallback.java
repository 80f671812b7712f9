/*
 * Acts on the call dialog: confirm dismisses it and dials the mobile number of the row held by the
 * CallClickListener, using the adapter's activity; cancel only dismisses it.
 */
package com.fenriren.android.boss.modules.paymentdays.adapter;

import android.app.Dialog;
import android.net.Uri;

import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DialogUtils;

final class CallDialogCallback implements DialogUtils.DialogCallback{
    final CallClickListener listener;
    CallDialogCallback(CallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        // The number goes into the tel: URI exactly as it was received, with no trimming or
        // checking.
        ActivityUtils.dial(listener.adapter.activity, Uri.parse("tel:" + listener.commercial.mobile));
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
