/*
 * Confirm-dialog OK listener from ActivityChromeClient: a click confirms the held JsResult, so the
 * page's confirm() call returns true.
 */
package com.fenriren.android.boss.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmOkListener implements DialogInterface.OnClickListener {
    final ActivityChromeClient owner;
    final JsResult result;

    ConfirmOkListener(ActivityChromeClient owner, JsResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
