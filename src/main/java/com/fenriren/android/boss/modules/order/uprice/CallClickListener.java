/*
 * Opens a confirm dialog showing the order's mobile number when the header's phone view is
 * clicked; confirming hands off to CallDialogListener, which dials that number.
 */
package com.fenriren.android.boss.modules.order.uprice;

import android.view.View;

import com.fenriren.android.boss.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CallClickListener implements View.OnClickListener {

    final OrderDetailAdapter.HeaderViewHolder holder;
    final OrderDetailAdapter adapter;

    CallClickListener(OrderDetailAdapter.HeaderViewHolder holder, OrderDetailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The number comes from adapter.orderEntity at click time, not from the bound holder, so
        // it follows the current order.
        DialogUtils.showConfirmDialog(
                adapter.activity,
                "",
                "联系电话：" + adapter.orderEntity.order_info.mobile,
                "拨打", "取消",
                new CallDialogListener(this));
    }
}
