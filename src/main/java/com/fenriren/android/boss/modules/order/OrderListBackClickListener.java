/*
 * Back-button handler for the order list screen: reports the click to NBSEventTrace, finishes the
 * activity, then opens the main screen if this was the only tracked activity.
 */
package com.fenriren.android.boss.modules.order;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.fenriren.android.boss.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class OrderListBackClickListener implements View.OnClickListener {
    final OrderListActivity orderListActivity;

    OrderListBackClickListener(OrderListActivity orderListActivity) {
        this.orderListActivity = orderListActivity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // From Lollipop on, the shared-element return transition plays; earlier versions finish
        // with the tran_pre_in and tran_pre_out animations instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.finishAfterTransition(orderListActivity);
        } else {
            orderListActivity.finish();
            orderListActivity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
        orderListActivity.returnToMainIfLastOrder();
    }
}
