/*
 * Closes PaymentDaysActivity through ActivityExitUtils when the title bar's left button is tapped,
 * without checking the search state.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.view.View;

import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressWarnings("unused")
final class FinishClickListener implements View.OnClickListener {

    final PaymentDaysActivity activity;

    FinishClickListener(PaymentDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reports the click to the NBSEventTrace instrumentation before acting.
        NBSEventTrace.onClickEvent(view);
        ActivityExitUtils.exit(activity);
    }
}
