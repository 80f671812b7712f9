/*
 * Handles the dialog that offers the counsel phone number. Confirm dismisses it and passes a tel:
 * URI, built from the controller's number, to ActivityUtils.dial; cancel only dismisses. The
 * activity's controller must already exist when confirm is pressed.
 */
package com.fenriren.android.boss.modules.login;

import android.app.Dialog;
import android.net.Uri;

import com.fenriren.android.boss.utils.ActivityUtils;
import com.fenriren.android.boss.utils.DialogUtils;

final class CallPhoneListener implements DialogUtils.DialogCallback {
    final LoginActivityBase activity;

    CallPhoneListener(LoginActivityBase loginActivityBase) {
        this.activity = loginActivityBase;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        ActivityUtils.dial(this.activity.getBaseContext(), Uri.parse("tel:" + this.activity.controller.counselPhone));
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
