/*
 * Handles a click on an order list item. If the OrderListAdapter has an item listener, it posts a
 * DelayedItemClickRunnable that calls it 200 ms later.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// 延迟200毫秒后回调点击
final class DelayedItemClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final int position;

    DelayedItemClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View p1) {
        NBSEventTrace.onClickEvent(p1);
        // The listener is checked only at click time. The runnable reads it from the adapter again
        // when it runs.
        if (adapter.itemListener != null)
            new Handler().postDelayed(new DelayedItemClickRunnable(this, p1), 200);
    }
}
