/*
 * Handles the keyboard action on CheckPhoneFragment's code field. It runs the same empty check and
 * verifyCode call as SubmitCodeClickListener, but only for the Done action.
 */
package com.fenriren.android.boss.modules.settings;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitCodeEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    SubmitCodeEditorActionListener(CheckPhoneFragment checkphonefragment)
    {
        fragment = checkphonefragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // Only the Done action submits. Other actions are ignored.
        if(i == EditorInfo.IME_ACTION_DONE)
            if(TextUtils.isEmpty(fragment.codeInput.getText()))
                fragment.showToast("\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801\uFF01");
            else
                fragment.verifyCode();
        // Returning false leaves the action unconsumed, so the default editor handling still runs,
        // even after a submit.
        return false;
    }

    final CheckPhoneFragment fragment;
}
