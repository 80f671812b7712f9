/*
 * Public click listener that traces the click through NBSEventTrace and then calls onCancel on the
 * DialogUtils callback with its stored dialog; a null callback skips that call.
 */
package com.fenriren.android.boss.utils;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public final class CancelClickListener implements View.OnClickListener {
    final DialogUtils.DialogCallback callback;
    final Dialog dialog;

    public CancelClickListener(DialogUtils.DialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (callback != null) {
            callback.onCancel(dialog);
        }
    }
}
