/*
 * Click listener that traces the click through NBSEventTrace and then calls onConfirm on the
 * DialogUtils callback with its stored dialog; with no callback only the trace happens.
 */
package com.fenriren.android.boss.utils;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ConfirmDialogClickListener implements View.OnClickListener {
    final DialogUtils.DialogCallback callback;
    final Dialog dialog;

    ConfirmDialogClickListener(DialogUtils.DialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (callback != null) {
            callback.onConfirm(dialog);
        }
    }
}
