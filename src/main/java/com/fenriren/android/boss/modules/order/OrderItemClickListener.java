/*
 * Opens the order detail screen when a row is tapped. It passes the order's b2b_code, the row
 * index and the fragment's status, and animates from the tapped view under the
 * transition_orderdetail shared-element name.
 */
package com.fenriren.android.boss.modules.order;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.uprice.OrderListAdapter;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

final class OrderItemClickListener implements OrderListAdapter.ItemActionListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View v, int index, Object item) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity_.class);
        // The item must be an OrderListEntity.Order, or the cast fails.
        intent.putExtra("b2bCode", ((OrderListEntity.Order) item).b2b_code);
        intent.putExtra("position", index);
        intent.putExtra("status", fragment.status);
        ActivityExitUtils.startActivityWithTransition(fragment.getActivity(), v, fragment.getActivity().getResources().getString(R.string.transition_orderdetail), intent);
    }
}
