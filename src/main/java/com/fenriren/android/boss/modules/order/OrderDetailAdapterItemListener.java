/*
 * Handles the action buttons of the adapter installed after a successful detail load. Cancel and
 * ship open dialogs whose callbacks post the operation, and price update opens the price screen
 * with a shared-element transition.
 */
package com.fenriren.android.boss.modules.order;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.order.callback.OrderItemListener;
import com.fenriren.android.boss.modules.order.entity.OrderDetailEntity;
import com.fenriren.android.boss.modules.order.util.OrderUtil;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

final class OrderDetailAdapterItemListener
  implements OrderItemListener
{
  final OrderDetailActivity activity;
  
  OrderDetailAdapterItemListener(OrderDetailActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The item must be an Order_info or the cast throws; the adapter's position argument is ignored
   * in favour of the activity's position.
   */
  @Override
  public final void onCancelClick(int position, Object item)
  {
    OrderDetailEntity.Order_info orderInfo = (OrderDetailEntity.Order_info)item;
    OrderUtil.showCancelDialog(activity, orderInfo.b2b_code, new OrderDetailAdapterCancelCallback(this, orderInfo));
  }
  
  @Override
  public final void onShipClick(int position, Object item)
  {
    OrderDetailEntity.Order_info orderInfo = (OrderDetailEntity.Order_info)item;
    OrderUtil.showShipDialog(activity, orderInfo.b2b_code, new OrderDetailAdapterShipCallback(this, orderInfo));
  }
  
  /**
   * The new screen gets the clicked order's b2b code but the activity's own position and status,
   * the same three extras its loadExtras reads.
   */
  @Override
  public final void onUpdatePriceClick(int position, Object item, View view)
  {
    OrderDetailEntity.Order_info orderInfo = (OrderDetailEntity.Order_info)item;
    Intent intent = new Intent(activity, OrderUpdatePriceActivity_.class);
    intent.putExtra("b2bCode", orderInfo.b2b_code);
    intent.putExtra("position", activity.position);
    intent.putExtra("status", activity.status);
    ActivityExitUtils.startActivityWithTransition(activity, view, activity.getResources().getString(R.string.transition_up_price), intent);
  }
}
