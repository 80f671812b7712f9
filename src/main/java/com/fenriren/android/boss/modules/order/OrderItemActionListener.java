/*
 * Handles the three per-row actions of the order list. Cancel and ship each open a dialog through
 * OrderUtil and pass it a listener holding this object, the order and its row position; that
 * listener later reads the fragment's activity and status. Updating the price instead opens the
 * price screen with a shared-element transition from the tapped view.
 */
package com.fenriren.android.boss.modules.order;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.order.callback.OrderItemListener;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

final class OrderItemActionListener implements OrderItemListener {
    final OrderListFragment fragment;

    OrderItemActionListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelClick(final int position, Object object) {
        // The adapter must pass an OrderListEntity.Order here; any other object fails the cast.
        final OrderListEntity.Order order = (OrderListEntity.Order) object;
        OrderUtil.showCancelDialog(fragment.getActivity(), order.b2b_code, new CancelListener(this, order, position));
    }

    @Override
    public final void onUpdatePriceClick(int position, Object data, View view) {
        OrderListEntity.Order order = (OrderListEntity.Order) data;
        Intent intent = new Intent(fragment.getActivity(), OrderUpdatePriceActivity_.class);
        // These three extras fill the b2bCode, position and status fields of the price screen,
        // which sends them back in its OrderEvent after a save.
        intent.putExtra("b2bCode", order.b2b_code);
        intent.putExtra("position", position);
        intent.putExtra("status", fragment.status);
        ActivityExitUtils.startActivityWithTransition(fragment.getActivity(), view, fragment.getResources().getString(R.string.transition_up_price), intent);
    }

    @Override
    public final void onShipClick(int position, Object data) {
        OrderListEntity.Order order = (OrderListEntity.Order) data;
        OrderUtil.showShipDialog(fragment.getActivity(), order.b2b_code, new ShipListener(this, order, position));
    }
}
