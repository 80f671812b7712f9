/*
 * Prompt-dialog OK listener: at click time it reads the text field and confirms the JsPromptResult
 * with that text, which becomes the return value of the page's prompt() call.
 */
package com.fenriren.android.boss.base;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class PromptOkListener implements DialogInterface.OnClickListener {
    final ActivityChromeClient owner;
    final JsPromptResult result;
    final EditText input;

    PromptOkListener(ActivityChromeClient owner, JsPromptResult result, EditText input) {
        super();
        this.owner = owner;
        this.result = result;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm(this.input.getText().toString());
    }
}
