/*
 * Sets the header's expand label to the collapse or expand text from orderEntity.isExpand; because
 * scheduleLabelUpdate posts it with a delay, it shows the flag as it is when it runs.
 */
package com.fenriren.android.boss.modules.order.uprice;

final class ExpandLabelRunnable implements Runnable {

    final OrderDetailAdapter adapter;
    final OrderDetailAdapter.HeaderViewHolder holder;

    ExpandLabelRunnable(OrderDetailAdapter adapter, OrderDetailAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (adapter.orderEntity.isExpand) {
            holder.expandText.setText("收起");
        } else {
            holder.expandText.setText("展开");
        }
    }
}
