/*
 * Toggles the header's expanded state on the shared order entity when the expand button is
 * clicked, then queues the label refresh and runs the height and icon animation.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ExpandClickListener implements View.OnClickListener {

    final OrderDetailAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ExpandClickListener(OrderDetailAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        adapter.orderEntity.isExpand = !adapter.orderEntity.isExpand;
        // The cast needs the stored holder to be a HeaderViewHolder; the label delay reads
        // OrderAnimationUtil.duration before toggleExpand sets it, so it uses the value left by
        // the previous toggle.
        adapter.scheduleLabelUpdate((OrderDetailAdapter.HeaderViewHolder) holder);
        adapter.toggleExpand((OrderDetailAdapter.HeaderViewHolder) holder);
    }
}
