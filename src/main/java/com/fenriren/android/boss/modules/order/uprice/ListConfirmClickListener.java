/*
 * Keeps the adapter rather than its listener, so the actionListener current at click time receives
 * the click.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Confirm button of a list row. It forwards the position and order captured at bind time to
 * onShipClick, the same callback the detail footer's confirm uses with -1. It does nothing
 * without a listener.
 */
final class ListConfirmClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    /**
     * The position from bind time, passed on even if the row has moved since.
     */
    final int position;
    final OrderListEntity.Order order;

    ListConfirmClickListener(OrderListAdapter adapter, int position, OrderListEntity.Order order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        // Tracing always comes first, whether or not a listener is set.
        NBSEventTrace.onClickEvent(v);
        if (adapter.actionListener != null) {
            adapter.actionListener.onShipClick(position, order);
        }
    }
}
