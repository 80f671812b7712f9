/*
 * Handles HomeActivity's exit confirmation: confirming asks ActivityStack to finish all
 * activities, while cancelling only dismisses the dialog and leaves the app running.
 */
package com.fenriren.android.boss.modules.home;

import android.app.Dialog;

import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;

final class ExitDialogListener implements DialogUtils.DialogCallback {
    final HomeActivity homeActivity;

    ExitDialogListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
