/*
 * Bridges the ship dialog to the order operation. The phone text the user entered goes to
 * OrderUtil.postOperate with "SHIPPED", along with the captured order, its row position and the
 * fragment's activity and status.
 */
package com.fenriren.android.boss.modules.order;

import com.fenriren.android.boss.modules.order.callback.OnPhoneEnteredListener;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;

final class ShipListener implements OnPhoneEnteredListener {
    final OrderItemActionListener outer;
    final OrderListEntity.Order order;
    final int position;

    ShipListener(OrderItemActionListener outer, OrderListEntity.Order order, int position) {
        this.outer = outer;
        this.order = order;
        this.position = position;
    }

    @Override
    public final void onPhoneEntered(String s) {
        OrderUtil.postOperate(outer.fragment.getActivity(), outer.fragment.status, order, position, "SHIPPED", s);
    }
}
