package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Detail footer cancel button. It reports through onCancelClick with position -1 for the whole
 * order. It does nothing without a listener.
 */
final class CancelClickListener implements View.OnClickListener {

    final OrderDetailAdapter adapter;

    CancelClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (adapter.actionListener != null) {
            adapter.actionListener.onCancelClick(-1, adapter.orderEntity.order_info);
        }
    }
}
