/*
 * Key listener for a MaterialDialog that turns a back key press into the callback's positive
 * action, so back acts like confirming.
 */
package com.fenriren.android.boss.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.MaterialDialog;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final MaterialDialog.ButtonCallback callback;

    BackKeyListener(MaterialDialog.ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeated events from a held key are skipped; returning true consumes the event so
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The cast requires the dialog to be a MaterialDialog.
            callback.onPositive((MaterialDialog) dialog);
            return true;
        } else {
            return false;
        }
    }
}
