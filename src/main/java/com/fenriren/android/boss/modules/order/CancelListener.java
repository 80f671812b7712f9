/*
 * Bridges the cancel dialog to the order operation. When the user confirms, the captured order and
 * its row position go to OrderUtil.postOperate with "CANCEL" and an empty extra argument, along
 * with the fragment's activity and status.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.modules.order.callback.OnConfirmListener;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;

final class CancelListener implements OnConfirmListener {
    final OrderItemActionListener outer;
    final OrderListEntity.Order order;
    final int position;

    CancelListener(OrderItemActionListener outer, OrderListEntity.Order order, int position) {
        this.outer = outer;
        this.order = order;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        OrderUtil.postOperate(outer.fragment.getActivity(), outer.fragment.status, order, position, "CANCEL", "");
    }
}
