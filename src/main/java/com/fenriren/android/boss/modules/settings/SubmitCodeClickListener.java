/*
 * Handles the submit button for CheckPhoneFragment. After tracing the click it shows a toast when
 * codeInput is empty, and otherwise calls verifyCode.
 */
package com.fenriren.android.boss.modules.settings;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SubmitCodeClickListener
    implements android.view.View.OnClickListener
{

    SubmitCodeClickListener(CheckPhoneFragment checkphonefragment)
    {
        fragment = checkphonefragment;
    }

    @Override
    public final void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // TextUtils.isEmpty treats null and zero-length text alike. Input of only spaces counts as
        // non-empty and goes on to verifyCode.
        if(TextUtils.isEmpty(fragment.codeInput.getText()))
        {
            fragment.showToast("\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801\uFF01");
            return;
        } else
        {
            fragment.verifyCode();
            return;
        }
    }

    final CheckPhoneFragment fragment;
}
