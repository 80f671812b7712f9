package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Detail footer confirm button. It reports through onShipClick with position -1, because the
 * action concerns the whole order. It does nothing without a listener.
 */
final class ConfirmClickListener implements View.OnClickListener {

    final OrderDetailAdapter adapter;

    ConfirmClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (adapter.actionListener != null) {
            adapter.actionListener.onShipClick(-1, adapter.orderEntity.order_info);
        }
    }
}
