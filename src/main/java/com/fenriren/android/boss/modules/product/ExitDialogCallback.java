/*
 * Answers the unsaved-changes dialog that ProductEditActivity.onBackPressed shows. Confirming
 * closes the dialog and leaves with RESULT_CANCELED. Cancelling keeps the screen open and replaces
 * productInfo, which the back press had just refilled from the form, with a clone of originalInfo,
 * or with null when there is no snapshot.
 */
package com.fenriren.android.boss.modules.product;

import android.app.Activity;
import android.app.Dialog;

import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

final class ExitDialogCallback implements DialogUtils.DialogCallback {

    final ProductEditActivity activity;

    ExitDialogCallback(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_CANCELED);
        ActivityExitUtils.exit(activity);
    }

    @Override
    public final void onCancel(Dialog dialog) {
        activity.productInfo = null;
        if (activity.originalInfo != null) {
            activity.productInfo = activity.originalInfo.clone();
        }
        dialog.dismiss();
    }
}
