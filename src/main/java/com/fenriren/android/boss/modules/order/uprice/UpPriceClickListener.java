package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Detail footer price-change button. It passes the clicked view to onUpdatePriceClick with position
 * -1. It does nothing without a listener.
 */
final class UpPriceClickListener implements View.OnClickListener {

    final OrderDetailAdapter adapter;

    UpPriceClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (adapter.actionListener != null) {
            adapter.actionListener.onUpdatePriceClick(-1, adapter.orderEntity.order_info, v);
        }
    }
}
