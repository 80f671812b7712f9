/*
 * Alert-dialog OK listener from ActivityChromeClient: a click confirms the held JsResult, which
 * lets the page's waiting alert() call return.
 */
package com.fenriren.android.boss.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertOkListener implements DialogInterface.OnClickListener {
    final ActivityChromeClient owner;
    final JsResult result;

    AlertOkListener(ActivityChromeClient owner, JsResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
