/*
 * One instance per bound row links the cancel button to that row's data. The adapter's
 * actionListener is read at click time, so a listener set after binding still receives the click.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Passes the position and order captured at bind time to the adapter's action listener.
 */
final class ListCancelClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    /**
     * The position from bind time; it is not updated if rows move before the click.
     */
    final int position;

    final OrderListEntity.Order order;

    ListCancelClickListener(OrderListAdapter adapter, int position, OrderListEntity.Order order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public final void onClick(View p1) {
        NBSEventTrace.onClickEvent(p1);
        // The click is traced even when no action listener is set; in that case nothing else
        // happens.
        if (adapter.actionListener != null)
            adapter.actionListener.onCancelClick(position, order);
    }
}
