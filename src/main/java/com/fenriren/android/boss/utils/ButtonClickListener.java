/*
 * Click listener that passes the view to NBSEventTrace, then fires the positive action of a
 * MaterialDialog callback on the dialog given at construction; a null callback leaves only the
 * trace.
 */
package com.fenriren.android.boss.utils;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ButtonClickListener implements View.OnClickListener {

    final MaterialDialog.ButtonCallback callback;
    final MaterialDialog dialog;

    ButtonClickListener(MaterialDialog.ButtonCallback callback, MaterialDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (callback != null) {
            callback.onPositive(dialog);
        }
    }
}
