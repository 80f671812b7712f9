/*
 * Handles the title bar's left button: outside search it closes the activity, and inside search it
 * returns to the payment-days list instead.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.view.View;

import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@SuppressWarnings("unused")
final class BackOrSearchClickListener implements View.OnClickListener {

    final PaymentDaysActivity activity;

    BackOrSearchClickListener(PaymentDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Reads the static flag that SearchOpenClickListener sets and showPaymentDays clears.
        if(!PaymentDaysActivity.inSearch) { // 返回上一页
            ActivityExitUtils.exit(activity);
        } else { // 优先退出时，恢复为未搜索状态
            activity.showPaymentDays();
        }
    }
}
