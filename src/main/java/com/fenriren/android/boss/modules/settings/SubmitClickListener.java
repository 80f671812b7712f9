/*
 * Submits the phone change from the title bar's right button, ignoring clicks that ClickUtil
 * reports as too fast.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.fenriren.android.boss.utils.ClickUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SubmitClickListener implements View.OnClickListener {
    final ModifyPhoneFragment fragment;

    SubmitClickListener(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The fast-click check is a first guard; submitPhoneChange also refuses while a request is
        // in flight.
        if (!ClickUtil.isFastClick())
            fragment.submitPhoneChange();
    }
}
