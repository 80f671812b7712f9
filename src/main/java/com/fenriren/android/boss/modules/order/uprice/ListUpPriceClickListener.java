/*
 * Handles the price-change button of one bound row. The adapter's listener is looked up at click
 * time, not stored.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Price-change button of a list row. Like ListCancelClickListener, but it calls onUpdatePriceClick
 * and also hands over the clicked view.
 */
final class ListUpPriceClickListener implements View.OnClickListener{
    
    final OrderListAdapter adapter;
    /**
     * The position from bind time, passed on unchanged even if rows have moved.
     */
    final int position;

    final OrderListEntity.Order order;
    
    ListUpPriceClickListener(OrderListAdapter adapter, int position, OrderListEntity.Order order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public final void onClick(View p1) {
        // The same clicked view that is traced here is later forwarded to onUpdatePriceClick.
        NBSEventTrace.onClickEvent(p1);
        // With no action listener, the click is only traced.
        if (adapter.actionListener != null)
            adapter.actionListener.onUpdatePriceClick(position, order, p1);
    }
}
