/*
 * Prompt-dialog cancel listener from ActivityChromeClient: a click cancels the held
 * JsPromptResult, so the page's prompt() call returns null.
 */
package com.fenriren.android.boss.base;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class PromptCancelListener implements DialogInterface.OnClickListener {
    final ActivityChromeClient owner;
    final JsPromptResult result;

    PromptCancelListener(ActivityChromeClient owner, JsPromptResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
