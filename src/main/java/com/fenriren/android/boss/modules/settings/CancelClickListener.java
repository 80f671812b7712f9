/*
 * Sends the hosting activity back to the phone-check step when the bound view is clicked, after
 * reporting the click to NBSEventTrace.
 */
package com.fenriren.android.boss.modules.settings;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CancelClickListener implements View.OnClickListener {
    final ModifyPhoneFragment fragment;

    CancelClickListener(ModifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The fragment's listener is null after onDetach, so a late click then does nothing.
        if (fragment.listener != null) {
            fragment.listener.onSwitchToCheckPhone();
        }
    }
}
