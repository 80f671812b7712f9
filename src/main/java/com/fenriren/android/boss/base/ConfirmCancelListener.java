/*
 * Confirm-dialog cancel listener from ActivityChromeClient: a click cancels the held JsResult, so
 * the page's confirm() call returns false.
 */
package com.fenriren.android.boss.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final ActivityChromeClient owner;
    final JsResult result;

    ConfirmCancelListener(ActivityChromeClient owner, JsResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
